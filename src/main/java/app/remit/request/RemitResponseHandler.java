/*
 * Sends requests with a parameter map through a shared Volley queue and turns each reply into a
 * call on the caller's NetworkUtils callback. getInstance hands out one shared instance.
 * sendRequest stores the callback and the listener held in AppConstants.mainConfig, then queues
 * the request, and its reply lambdas lead to onResponse or onErrorResponse. onResponse reads seven
 * keys into a ResponseData, reports it with code RVB0, then passes it with the session to that
 * listener. onErrorResponse maps HTTP statuses to fixed messages. The callback, dataSink, result
 * and requestDesc fields are shared by every request made through the instance.
 */
package app.remit.request;

import android.content.Context;
import android.util.Log;

import app.constants.AppConstants;
import app.listener.ActionListener;
import app.listener.NetworkUtils;
import app.model.ResponseData;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class RemitResponseHandler implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = RemitResponseHandler.class.getSimpleName();
    /**
     * Created by the first getInstance call only, together with session; a Context passed on any
     * later call is ignored.
     */
    public static RemitResponseHandler instance = null;
    public static UserSession session;
    public NetworkUtils callback;
    public ActionListener dataSink;
    public RequestQueue queue;
    /**
     * Text of the request that the current reply belongs to, added to Crashlytics reports. It
     * stays "blank" until the first sendRequest.
     */
    public String requestDesc="blank";
    /**
     * Replaced by each reply that parses, so it holds the last parsed ResponseData.
     */
    public ResponseData result;

    public RemitResponseHandler(Context context) {
        queue = RequestQueueProvider.getInstance(context).getRequestQueue();
    }

    public static RemitResponseHandler getInstance(Context context) {
        if (instance == null) {
            instance = new RemitResponseHandler(context);
            session=new UserSession(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Errors that carry a response body get the message for their status. Any status not
            // listed, and an error with no response, gets the internal-server-error text.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                int statusCode = 0;
                if (error.networkResponse != null) {
                    statusCode = error.networkResponse.statusCode;
                }
                if (statusCode == 404) {
                    callback.onResult("ERROR", AppConstants.resourceNotFoundMessage, null);
                } else if (statusCode == 500) {
                    callback.onResult("ERROR", AppConstants.genericErrorMessage, null);
                } else if (statusCode == 503) {
                    callback.onResult("ERROR", AppConstants.maintenanceMessage, null);
                } else if (statusCode == 504) {
                    callback.onResult("ERROR", AppConstants.gatewayTimeoutMessage, null);
                } else {
                    callback.onResult("ERROR", AppConstants.internalServerErrorMessage, null);
                }
                if (AppConstants.initialized) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                callback.onResult("ERROR", AppConstants.internalServerErrorMessage, null);
            }
        }catch (Exception e){
            e.printStackTrace();
            callback.onResult("ERROR", AppConstants.internalServerErrorMessage, null);
        }
        // This runs after the status mapping, so every error goes to Crashlytics with the
        // description of the request it answers.
        FirebaseCrashlytics.getInstance().recordException(new Exception(requestDesc+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // These three literal texts count as no data and give the ELSE code without parsing.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // Wrapping the body in brackets lets one JSON object be read as a one-element
                // array: {"reqid":"5",...} becomes [{...}] with length 1. A body that is already
                // an array becomes an array of arrays, so getJSONObject(0) throws and the catch
                // reports ERROR.
                JSONArray ja = new JSONArray("[" + response + "]");
                result=new ResponseData();
                for (int i = 0; i < ja.length(); i++) {

                    final JSONObject jsonObject = ja.getJSONObject(i);
                    // getString throws when a key is missing, so all seven keys must be present,
                    // or the whole reply goes to the catch. When there are several objects, each
                    // later one overwrites the values of the one before.
                    result.setReqId(jsonObject.getString("reqid"));
                    result.setStatus(jsonObject.getString("status"));
                    result.setRemark(jsonObject.getString("remark"));
                    result.setBalance(jsonObject.getString("balance"));
                    result.setMn(jsonObject.getString("mn"));
                    result.setField1(jsonObject.getString("field1"));
                    result.setEc(jsonObject.getString("ec"));
                }
                callback.onResult("RVB0", result.getRemark(), result);
                if(dataSink!=null){
                    // The listener gets the session built in getInstance along with the parsed
                    // result, and only after the callback has run.
                    dataSink.onUpdate(session,result,"1","2");
                }
            } else {
                callback.onResult("ELSE", "Server not Responding!", null);

            }
        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!", null);
            FirebaseCrashlytics.getInstance().recordException(new Exception(requestDesc+" "+response));
            if (AppConstants.initialized) {
                Log.e(TAG, e.toString());
            }

        }
        if (AppConstants.initialized) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    public void sendRequest(NetworkUtils callback, String url, Map<String, String> params) {
        // The shared instance keeps the latest callback and dataSink; each reply sets the callback
        // back to the one that sent it.
        this.callback = callback;
        this.dataSink=AppConstants.mainConfig;

        String thisRequest = url + params.toString();
        // The reply is handled with this call's callback and request text, not a later call's.
        Request<String> req = new MapStringRequest(url, params,
                response -> { this.callback = callback; requestDesc = thisRequest; onResponse(response); },
                error -> { this.callback = callback; requestDesc = thisRequest; onErrorResponse(error); });
        if (AppConstants.initialized) {
            Log.e(TAG, url + params.toString());
        }
        requestDesc=thisRequest;
        // Volley waits 300000 ms on the first try and may send the request once more. With backoff
        // 1.0, the retry's timeout is 300000 + 300000 × 1.0 = 600000 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        queue.add(req);
    }



}
