package app.network;

import android.content.Context;
import android.util.Log;

import app.callback.ApiCallback;
import app.constants.AppConstants;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

import org.json.JSONObject;

/**
 * Volley listener for the payment verification. It passes the reply's statuscode and status to
 * the callback unchanged.
 */
public class ApiRequest implements Response.ErrorListener, Response.Listener<String> {

    public static ApiRequest instance;
    public RequestQueue requestQueue;
    public ApiCallback callback;
    public static final String TAG = "c";

    public String lastRequest = "blank";

    public ApiRequest(Context context) {
        requestQueue = RequestQueueProvider.getInstance(context).getRequestQueue();
    }

    public static ApiRequest getInstance(Context context) {
        if (instance == null) {
            instance = new ApiRequest(context);
        }

        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            if (error.networkResponse != null && error.networkResponse.data != null) {
                int error_no = error.networkResponse.statusCode;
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
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            callback.onResult("ERROR", AppConstants.internalServerErrorMessage);
        }

        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", "Server not Responding!");
            } else {
                JSONObject jsonObject = new JSONObject(response);
                callback.onResult(jsonObject.getString("statuscode"), jsonObject.getString("status"));
            }

        } catch (Exception ex) {
            callback.onResult("ERROR", "Something wrong happening!!");

            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest+" "+response));

            if (AppConstants.initialized) {
                Log.e(TAG, ex.toString());
            }
        }
        if (AppConstants.initialized) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    public void sendRequest(ApiCallback onCallBack, String URL, Map<String, String> params) {
        callback = onCallBack;
        lastRequest = URL + params.toString();

        Request<String> request = new MapStringRequest(URL, params, this, this);

        if (AppConstants.initialized) {
            Log.e(TAG, lastRequest);
        }

        request.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                1,
                1.0f));
        requestQueue.add(request);
    }
}
