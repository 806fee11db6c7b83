/*
 * A callback that hands a session, a parsed reply and two strings to whoever implements it.
 */
package app.listener;

import app.model.ResponseData;
import app.session.UserSession;

public interface ActionListener {
    void onUpdate(UserSession session, ResponseData data, String first, String second);
}
