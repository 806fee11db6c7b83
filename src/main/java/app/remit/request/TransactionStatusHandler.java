/*
 * Sends a transaction-status request through the shared Volley queue and reports the reply to an
 * ApiCallback as a code and a message. sendRequest stores the callback and queues the request, and
 * the reply lambdas set that call's callback again before onResponse or onErrorResponse runs.
 * onResponse reads status and remark from a single JSON object and turns SUCCESS and PENDING into
 * the codes SIPAY and PIPAY.
 */
package app.remit.request;

import android.content.Context;
import android.util.Log;

import app.constants.AppConstants;
import app.callback.ApiCallback;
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

import org.json.JSONObject;

public class TransactionStatusHandler implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = TransactionStatusHandler.class.getSimpleName();
    /**
     * getInstance creates this on the first call only; a Context passed on any later call is
     * ignored.
     */
    public static TransactionStatusHandler instance = null;
    public ApiCallback callback;
    public RequestQueue queue;

    public TransactionStatusHandler(Context context) {
        queue = RequestQueueProvider.getInstance(context).getRequestQueue();
    }

    public static TransactionStatusHandler getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionStatusHandler(context);
            new UserSession(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every Volley error gives this one message, whatever its cause or status, and nothing is
        // sent to Crashlytics on this path.
        callback.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConstants.initialized) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // The body must be a single JSON object with status and remark. A missing key or
                // malformed JSON throws and goes to the catch.
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                String remark = jsonObject.getString("remark");
                // The comparison is exact and case-sensitive, so "success" falls to the last
                // branch. Any other status is passed on unchanged as the code, so a server status
                // of "ERROR" reaches the callback the same way as a local failure.
                if (status.equals("SUCCESS")) {
                    callback.onResult("SIPAY", remark);
                } else if (status.equals("PENDING")) {
                    callback.onResult("PIPAY", remark);
                } else {
                    callback.onResult(status, remark);
                }

            } else {
                callback.onResult("ELSE", "Server not Responding!");

            }
        } catch (Exception e) {
            // The raw reply is logged before the exception is recorded, so the Crashlytics report
            // carries the text that failed to parse.
            FirebaseCrashlytics.getInstance().log(response);
            FirebaseCrashlytics.getInstance().recordException(e);
            callback.onResult("ERROR", "Something wrong happening!!");
            if (AppConstants.initialized) {
                Log.e(TAG, e.toString());
            }
        }
        if (AppConstants.initialized) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    public void sendRequest(ApiCallback callback, String url, Map<String, String> params) {
        this.callback = callback;
        // The reply is handled with this call's callback, not a later call's.
        Request<String> req = new MapStringRequest(url, params,
                response -> { this.callback = callback; onResponse(response); },
                error -> { this.callback = callback; onErrorResponse(error); });
        if (AppConstants.initialized) {
            Log.e(TAG, url + params.toString());
        }
        req.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        queue.add(req);
    }


}
