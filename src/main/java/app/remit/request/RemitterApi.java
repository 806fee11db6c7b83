/*
 * Parses a remitter reply in a fixed order. Remitter details go into a shared UserSession first,
 * the field list into RemitterRegistry next, and only then are statuscode and status reported. A
 * caller therefore sees the session and registry already updated by the time its callback runs.
 * The static instance and session are created together in getInstance, and request passes the
 * callback, URL and params straight to the inherited sendRequest.
 */
package app.remit.request;

import android.content.Context;
import android.util.Log;

import app.callback.ApiCallback;
import app.constants.AppConstants;
import app.network.StatusRequestHandler;
import app.remit.data.RemitterRegistry;
import app.remit.model.RemitResult;
import app.session.UserSession;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Volley listener for the remitter requests (details, registration, validation). The reply's
 * remitter goes into UserSession (id, mobile, OTP flag from is_verified, remit flag), its field
 * list into RemitterRegistry, and its statuscode and status go to the callback. Sending and the
 * error mapping are StatusRequestHandler's.
 */
public class RemitterApi extends StatusRequestHandler {

    public static final String TAG = RemitterApi.class.getSimpleName();
    public static RemitterApi instance = null;
    /**
     * Only getInstance sets this field. If RemitterApi is constructed directly, the field stays
     * null, and a reply that carries a remitter then throws and is reported as ERROR.
     */
    public static UserSession session;

    public RemitterApi(Context context) {
        super(context);
    }

    /**
     * The first caller's context is used for both the instance and the session. Later contexts are
     * ignored.
     */
    public static RemitterApi getInstance(Context context) {
        if (instance == null) {
            instance = new RemitterApi(context);
            session = new UserSession(context);
        }
        return instance;
    }

    @Override
    public void onResponse(String response) {
        try {
            // This is the same empty-reply test as in ApiRequest. The text null, an empty body and
            // [] skip parsing and report ELSE.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject jsonObject = new JSONObject(response);
                // Both keys are read before any session write. If either is missing, the code
                // throws before anything is stored and reports ERROR.
                String statuscode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");
                // data, remitter and fields are all optional. When one is missing, the earlier
                // session values and registry list are left untouched.
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    JSONObject remitter = data.optJSONObject("remitter");
                    if (remitter != null) {
                        // Each setter applies on its own. If is_verified is missing, the id and
                        // mobile are already saved by the time the exception reports ERROR.
                        session.setRemitterId(remitter.getString("id"));
                        session.setMobile(remitter.getString("mobile"));
                        session.setOtpFlag(remitter.getString("is_verified"));
                    }
                    // remit is stored only when the key is present, so a reply without it keeps
                    // the previous flag.
                    if (data.has("remit")) {
                        session.setRemitFlag(data.getString("remit"));
                    }
                    JSONArray fields = data.optJSONArray("fields");
                    if (fields != null) {
                        // The entries go into a new list that is published only after every entry
                        // has parsed. A bad entry therefore leaves the registry's previous list in
                        // place.
                        List<RemitResult> results = new ArrayList<>();
                        for (int i = 0; i < fields.length(); i++) {
                            JSONObject field = fields.getJSONObject(i);
                            RemitResult result = new RemitResult();
                            // Each server key maps to one setter: code, title, type, defaultvalue
                            // and parametername are read as strings, mandatory and visible as
                            // booleans, and min and max as ints. Every key is required, so one
                            // missing key stops the whole parse.
                            result.setCode(field.getString("code"));
                            result.setMessage(field.getString("title"));
                            result.setReference(field.getString("type"));
                            result.setDetail(field.getString("defaultvalue"));
                            result.setTransactionId(field.getString("parametername"));
                            // org.json's getBoolean accepts a boolean or the text "true" or
                            // "false". getInt accepts a number or numeric text, so "min":"3" gives
                            // 3, while "min":"x" throws and reports ERROR.
                            result.setSuccess(field.getBoolean("mandatory"));
                            result.setPending(field.getBoolean("visible"));
                            result.setRetryCount(field.getInt("min"));
                            result.setMaxRetries(field.getInt("max"));
                            results.add(result);
                        }
                        RemitterRegistry.remitResults = results;
                    }
                }
                // This point is reached only after all parsing has succeeded. The callback is
                // therefore told statuscode and status only when the session and registry updates
                // are complete.
                callback.onResult(statuscode, status);
            } else {
                callback.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            // Any exception is reported as ERROR with a fixed message, whatever the server said.
            // This includes a JSON error or a null response.
            callback.onResult("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + response));
            if (AppConstants.initialized) {
                Log.e(TAG, e.toString());
            }
        }
        if (AppConstants.initialized) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    /**
     * This passes the callback, URL and params unchanged to the inherited sendRequest.
     */
    public void request(ApiCallback callback, String url, Map<String, String> params) {
        sendRequest(callback, url, params);
    }
}
