/*
 * Holds the notice list in one static field that any part of the app can read or replace.
 */
package app.cache;

import app.model.Notice;

import java.util.List;

public class SessionCache {

    public static List<Notice> notices;
}
