/*
 * A one-method callback that request handlers use to report a status string and a message to their
 * caller.
 */
package app.callback;

/**
 * Receives the result code and message of a request.
 */
public interface ApiCallback {
    void onResult(String status, String message);
}
