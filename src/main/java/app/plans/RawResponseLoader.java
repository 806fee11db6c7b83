/*
 * Sends a request built from a url and a parameter map through a Volley queue and passes the reply
 * text to the caller's ApiCallback without parsing it. load queues the request with lambdas that
 * restore that call's callback and request text before onResponse or onErrorResponse runs.
 * onErrorResponse maps HTTP status codes to message constants and reports every failure to
 * Crashlytics together with lastRequest. getInstance creates one object on first use and returns
 * it afterwards.
 */
package app.plans;

import android.content.Context;
import android.util.Log;

import app.callback.ApiCallback;
import app.constants.AppConstants;
import app.network.MapStringRequest;
import app.network.RequestQueueProvider;
import app.session.UserSession;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

public class RawResponseLoader implements Response.Listener<String>, Response.ErrorListener {
    public final static String TAG = RawResponseLoader.class.getSimpleName();

    public static RawResponseLoader instance;

    public RequestQueue queue;
    /**
     * Set on each load call, and set again to that call's callback just before its reply is
     * handled, so overlapping requests each reach their own caller.
     */
    public ApiCallback callback;

    /**
     * Reads "blank" until the first load. After that it holds the url plus params text of the
     * latest call, or of the call whose reply is being handled, and it is quoted in every
     * Crashlytics report.
     */
    public String lastRequest = "blank";

    public RawResponseLoader(Context context) {
        queue = RequestQueueProvider.getInstance(context).getRequestQueue();
    }

    /**
     * Later calls ignore their context argument; a UserSession is built only alongside the first
     * instance and is not kept.
     */
    public static RawResponseLoader getInstance(Context context) {
        if (instance == null) {
            instance = new RawResponseLoader(context);
            new UserSession(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            // Errors that carry no response body, such as a timeout or no connection, get the
            // internal server error message.
            if (error.networkResponse != null && error.networkResponse.data != null) {

                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    // Codes other than 404, 500, 503 and 504 all share internalServerErrorMessage.
                    int statusCode = error.networkResponse.statusCode;
                    if (statusCode == 404) {
                        callback.onResult("ERROR", AppConstants.resourceNotFoundMessage);
                    } else if (statusCode == 500) {
                        callback.onResult("ERROR", AppConstants.genericErrorMessage);
                    } else if (statusCode == 503) {
                        callback.onResult("ERROR", AppConstants.maintenanceMessage);
                    } else if (statusCode == 504) {
                        callback.onResult("ERROR", AppConstants.gatewayTimeoutMessage);
                    } else {
                        callback.onResult("ERROR", AppConstants.internalServerErrorMessage);
                    }

                }

                if (AppConstants.initialized)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                callback.onResult("ERROR", AppConstants.internalServerErrorMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult("ERROR", AppConstants.internalServerErrorMessage);
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
    }

    /**
     * Passes the reply on unchanged as the message, with status "INFO". Only the exact texts
     * "null", "" and "[]" become "ELSE", and a null reply throws in equals and ends as "ERROR".
     */
    @Override
    public void onResponse(String response) {
        try {

            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", "Something wrong happening!!");
            } else {
                callback.onResult("INFO", response);
            }

        } catch (Exception e) {
            // Reached when the reply is null or when a callback call throws, since nothing else in
            // the try can fail. The report quotes lastRequest with the reply.
            callback.onResult("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + response));
            if (AppConstants.initialized)
                Log.e(TAG, e.toString());
        }

        if (AppConstants.initialized)
            Log.e(TAG, "Response  :: " + response);
    }

    /**
     * Queues one request with a five-minute limit and no retries, then returns at once. params
     * must not be null, because its toString builds the request text.
     */
    public void load(ApiCallback callback, String url, Map<String, String> params) {
        this.callback = callback;
        String thisRequest = url + params.toString();
        // The reply is handled with this call's callback and request text, not a later call's.
        Request<String> postRequest = new MapStringRequest(url, params,
                response -> { this.callback = callback; lastRequest = thisRequest; onResponse(response); },
                error -> { this.callback = callback; lastRequest = thisRequest; onErrorResponse(error); });

        if (AppConstants.initialized)
            Log.e(TAG, url + params.toString());
        lastRequest = thisRequest;

        // 5 minute timeout, no retries
        // 300000 ms is 5 × 60 × 1000, five minutes. The policy is set before queue.add so it is in
        // place when the request is dispatched.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0.0F));

        queue.add(postRequest);
    }

}
