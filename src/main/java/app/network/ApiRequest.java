/*
 * A single shared Volley listener that turns the raw reply body into a status and a message for
 * the callback held by its StatusRequestHandler base. A reply that looks empty is reported as
 * ELSE. Any parsing failure is reported as ERROR and recorded in Crashlytics. The body is logged
 * afterwards in every case when logging is switched on.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import app.constants.AppConstants;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

/**
 * Volley listener for the payment verification. It passes the reply's statuscode and status to
 * the callback unchanged; sending and the error mapping are StatusRequestHandler's.
 */
public class ApiRequest extends StatusRequestHandler {

    public static ApiRequest instance;
    public static final String TAG = ApiRequest.class.getSimpleName();

    public ApiRequest(Context context) {
        super(context);
    }

    /**
     * The instance is created lazily. The context from the first call is the one it keeps, and
     * later calls get the same object whatever context they pass.
     */
    public static ApiRequest getInstance(Context context) {
        if (instance == null) {
            instance = new ApiRequest(context);
        }

        return instance;
    }

    @Override
    public void onResponse(String response) {

        try {
            // The literal text null, an empty body and an empty JSON array all count as no answer
            // and are not parsed. A null response throws inside the try block, so it is reported
            // as ERROR.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", "Server not Responding!");
            } else {
                JSONObject jsonObject = new JSONObject(response);
                // Both keys are required. A reply that lacks statuscode or status throws a
                // JSONException and takes the ERROR branch, so the callback still hears exactly
                // once.
                callback.onResult(jsonObject.getString("statuscode"), jsonObject.getString("status"));
            }

        } catch (Exception ex) {
            callback.onResult("ERROR", "Something wrong happening!!");

            // The last request and the raw reply are recorded together, so the crash report shows
            // the whole failing exchange.
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest+" "+response));

            if (AppConstants.initialized) {
                Log.e(TAG, ex.toString());
            }
        }
        // This runs after both the success path and the failure path, so every reply is logged
        // while AppConstants.initialized is true.
        if (AppConstants.initialized) {
            Log.e(TAG, "Response  :: " + response);
        }
    }
}
