/*
 * A callback for handlers that report a status and a message together with a parsed ResponseData.
 */
package app.listener;

import app.model.ResponseData;

/**
 * Receives the result code, message and parsed data of a remit request.
 */
public interface NetworkUtils {
    void onResult(String status, String message, ResponseData data);
}
