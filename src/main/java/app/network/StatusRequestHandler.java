/*
 * Posts a form to a given URL through the shared Volley queue and turns the JSON reply into a
 * single ApiCallback result, reporting SUCCESS under the code CRDR. sendRequest records the
 * callback and the request text, and the request's lambdas restore them on the shared instance
 * before calling onResponse or onErrorResponse. HTTP failures are mapped to ERROR messages by
 * status code, and every failure is reported to Crashlytics with the URL and parameters.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import app.callback.ApiCallback;
import app.constants.AppConstants;
import app.session.UserSession;
import app.network.MapStringRequest;
import app.network.RequestQueueProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

import org.json.JSONObject;

public class StatusRequestHandler implements Response.ErrorListener, Response.Listener<String> {

    public static StatusRequestHandler instance;
    public RequestQueue requestQueue;
    public ApiCallback callback;
    public static final String TAG = StatusRequestHandler.class.getSimpleName();

    public String lastRequest = "blank";

    public StatusRequestHandler(Context context) {
        requestQueue = RequestQueueProvider.getInstance(context).getRequestQueue();
    }

    /**
     * Lazily creates the shared instance; the context of later calls is ignored.
     */
    public static StatusRequestHandler getInstance(Context context) {
        if (instance == null) {
            instance = new StatusRequestHandler(context);
            // Created for its side effects only; the instance is not kept
            new UserSession(context);
        }

        return instance;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Without networkResponse, as on a timeout, the generic message is used; otherwise the
            // status is mapped, for example 504 to gatewayTimeoutMessage.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                int error_no = 0;
                if (error.networkResponse != null) {
                    error_no = error.networkResponse.statusCode;
                }
                if (error_no == 404) {
                    callback.onResult("ERROR", AppConstants.resourceNotFoundMessage);
                } else if (error_no == 500) {
                    callback.onResult("ERROR", AppConstants.genericErrorMessage);
                } else if (error_no == 503) {
                    callback.onResult("ERROR", AppConstants.maintenanceMessage);
                } else if (error_no == 504) {
                    callback.onResult("ERROR", AppConstants.gatewayTimeoutMessage);
                } else {
                    callback.onResult("ERROR", AppConstants.internalServerErrorMessage);
                }
                if (AppConstants.initialized) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                callback.onResult("ERROR", AppConstants.internalServerErrorMessage);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            callback.onResult("ERROR", AppConstants.internalServerErrorMessage);
        }

        // Sits outside the try, so every error is reported, tagged with the URL and parameter
        // text.
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest+" "+error.toString()));


    }

    @Override
    public void onResponse(String response) {

        try {
            // A body of "null", empty text or "[]" yields ("ELSE", "Server not Responding!")
            // without parsing.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", "Server not Responding!");
            } else {
                JSONObject jsonObject = new JSONObject(response);
                String statuscode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");
                // SUCCESS is renamed CRDR for the caller; FAILED keeps its own code and the
                // server's text.
                if (statuscode.equals("SUCCESS")) {
                    callback.onResult("CRDR", status);
                } else if (statuscode.equals("FAILED")) {
                    callback.onResult(statuscode, status);
                } else {
                    // Any other statuscode keeps its code but gets a fixed message in place of the
                    // server text.
                    callback.onResult(statuscode, "Server not Responding!");
                }
            }

        } catch (Exception ex) {
            callback.onResult("ERROR", "Something wrong happening!!");

            // The report includes the raw body, which helps when it failed to parse.
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest+" "+response));


            if (AppConstants.initialized) {
                Log.e(TAG, ex.toString());
            }
        }
        if (AppConstants.initialized) {
            Log.e(TAG, "Response  :: " + response);
        }


    }

    /**
     * Returns at once; the result arrives later through the lambdas on the shared instance.
     */
    public void sendRequest(ApiCallback onCallBack, String URL, Map<String, String> params) {
        callback = onCallBack;
        // Holds the URL plus the parameter map's toString, and the copy below lets this request's
        // reply restore it.
        lastRequest = URL + params.toString();
        String thisRequest = lastRequest;

        // The reply is handled with this call's callback and request text, not a later call's.
        Request<String> request = new MapStringRequest(URL, params,
                response -> { callback = onCallBack; lastRequest = thisRequest; onResponse(response); },
                error -> { callback = onCallBack; lastRequest = thisRequest; onErrorResponse(error); });

        if (AppConstants.initialized) {
            Log.e(TAG, URL + params.toString());
        }

        // Five-minute timeout and one retry that Volley runs with a doubled 600000 ms timeout, so
        // a failure can take up to fifteen minutes.
        request.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                1,
                1.0f));
        requestQueue.add(request);
    }
}
