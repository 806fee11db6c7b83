/*
 * A static holder for the parsed field list. RemitterApi replaces the whole list whenever a reply
 * carries fields.
 */
package app.remit.data;

import app.remit.model.RemitResult;

import java.util.List;

/**
 * The remitter form's field list as the server last sent it.
 */
public class RemitterRegistry {

    public static List<RemitResult> remitResults;
}
