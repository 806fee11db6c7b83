/*
 * Sends a request built from a url and a parameter map through a Volley queue, turns the JSON
 * reply into a list of PlanItem objects and tells the caller's ApiCallback the outcome as a status
 * word plus a message. load builds and queues the request. The reply comes back through lambdas
 * that restore that call's callback and request text, then hand off to onResponse or
 * onErrorResponse. onResponse walks Info.plans only when Status is exactly SUCCESS, and gives each
 * known category a display label. onErrorResponse maps HTTP status codes to message constants, and
 * both handlers send failure details to Crashlytics with lastRequest. getInstance creates the
 * object lazily and keeps it in a static field.
 */
package app.plans;

import android.content.Context;
import android.util.Log;

import app.callback.ApiCallback;
import app.constants.AppConstants;
import app.network.MapStringRequest;
import app.network.RequestQueueProvider;
import app.plans.data.PlanStore;
import app.plans.model.PlanItem;
import app.session.UserSession;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One shared object handles every reply; before it does, the callback and lastRequest fields are
 * set back to those of the load call that sent the request. Parsed plans are published through
 * PlanStore.plans.
 */
public class PlanListLoader implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Log tag for every Log.e call in this class; each of those calls runs only while
     * AppConstants.initialized is true.
     */
    public final static String TAG = PlanListLoader.class.getSimpleName();

    /**
     * Created by the first getInstance call and returned by every later one; it is public and not
     * final, so other code can replace or clear it.
     */
    public static PlanListLoader instance;

    /**
     * Set once in the constructor from RequestQueueProvider; load adds each request to this queue.
     */
    public RequestQueue queue;
    /**
     * Set on each load call, and set again to that call's callback just before its reply is
     * handled, so overlapping requests each reach their own caller.
     */
    public ApiCallback callback;
    /**
     * Replaced with a new empty list at the start of every onResponse, before any check. After an
     * empty-looking or non-SUCCESS reply it is empty, and after a parse exception it holds only
     * the items built before the throw.
     */
    public List<PlanItem> plans;
    /**
     * The most recently built PlanItem, overwritten for each matched array element. After a full
     * parse it equals the last entry of plans; if no element matched, it keeps whatever an earlier
     * reply left.
     */
    public PlanItem lastPlan;

    /**
     * Holds the url and params text of the load call whose reply is being handled (or of the latest
     * load call) and is attached to every failure report. It reads "blank" until the first load.
     */
    public String lastRequest = "blank";

    /**
     * Only fetches the request queue; this class keeps no reference to the Context. The
     * constructor is public, so a separate object can be built without going through getInstance.
     */
    public PlanListLoader(Context context) {
        queue = RequestQueueProvider.getInstance(context).getRequestQueue();
    }

    /**
     * The first call creates the object, and later calls return that same object and ignore their
     * context argument. A UserSession is constructed only on that first call, and no field here
     * keeps it.
     */
    public static PlanListLoader getInstance(Context context) {
        if (instance == null) {
            instance = new PlanListLoader(context);
            new UserSession(context);
        }
        return instance;
    }

    /**
     * Every callback call in this method uses the status "ERROR". The message depends on the HTTP
     * status code only when the failure carries a response body. It relies on the callback and
     * lastRequest that the lambda in load restored just before calling it. Example: a 503 with a
     * body gives maintenanceMessage, while a 401 with a body, or any failure without one, gives
     * internalServerErrorMessage.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            // A body is needed to choose a status-specific message. A failure with no
            // networkResponse, such as the timeout Volley raises after the five-minute limit set
            // in load, or one whose data is null, takes the else branch instead.
            if (error.networkResponse != null && error.networkResponse.data != null) {

                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    // Only 404, 500, 503 and 504 have their own messages; any other code, for
                    // example 400 or 502, falls through to internalServerErrorMessage.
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

                // Volley's message is logged only on the body path; the no-body branch writes
                // nothing to Logcat.
                if (AppConstants.initialized)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                // Reached when networkResponse or its data is null, so the caller still gets a
                // result even though no status code can be read.
                callback.onResult("ERROR", AppConstants.internalServerErrorMessage);
            }
        } catch (Exception e) {
            // Anything thrown inside the try, including from the callback itself, ends here. The
            // caller then gets internalServerErrorMessage, which means a callback that threw after
            // being called is called a second time.
            e.printStackTrace();
            callback.onResult("ERROR", AppConstants.internalServerErrorMessage);
        }
        // Runs for every error, after the callback. lastRequest shows which call the report belongs
        // to.
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
    }

    /**
     * Handles the reply text for the load call whose callback and lastRequest the lambda just
     * restored. Four outcomes reach the callback: "ELSE" for an empty-looking reply, "SUCCESS"
     * with "Load" once plans are parsed, "FAILED" when Status is anything other than SUCCESS, and
     * "ERROR" when anything in the try throws. The raw reply is logged after whichever outcome was
     * delivered.
     */
    @Override
    public void onResponse(String response) {
        try {
            // Starts a fresh list for this reply and leaves the earlier list object untouched. Any
            // reference taken from an earlier reply, such as the one in PlanStore.plans, still
            // sees the old contents until this list is stored.
            plans = new ArrayList<>();

            // These are exact text matches. "null", an empty string and "[]" count as no data,
            // while "{}" parses to an object with no Status and ends as "FAILED". A null response
            // makes equals throw, so the catch reports "ERROR". This branch does not change
            // PlanStore.plans.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                // The message is fixed text; the plans field is already empty at this point.
                callback.onResult("ELSE", "No Record Found!");
            } else {
                // A reply whose text is a JSON array, such as "[{...}]", or that is not JSON at
                // all, makes this constructor throw, and the reply ends as "ERROR".
                JSONObject obj = new JSONObject(response);
                String status = "";
                // A missing Status leaves status empty, and that counts as a non-SUCCESS value.
                // The comparison below is case-sensitive, so "Success" also takes the FAILED path.
                if (obj.has("Status")) {
                    status = obj.getString("Status");
                }

                String resultDesc = "";
                if (obj.has("Remark")) {
                    resultDesc = obj.getString("Remark");
                }

                // Only the exact text SUCCESS takes the parse path; for example
                // {"Status":"FAILED"} skips it and reports "FAILED" with "Data not found!".
                if (status.equals("SUCCESS")) {

                    // A missing Info, or Info whose text is not a JSON object, throws here. The
                    // reply then ends as "ERROR" and PlanStore.plans keeps its earlier value.
                    JSONObject objInfo = new JSONObject(obj.getString("Info"));
                    // Without a plans key the loop is skipped, yet an empty list is still stored
                    // and the reply is reported as SUCCESS.
                    if (objInfo.has("plans")) {
                        // Plans text that is not a JSON array throws at this point, before any
                        // item is built.
                        JSONArray jsonArray = new JSONArray(objInfo.getString("plans"));
                        // Each known category gets its display label; unknown categories are skipped
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element must be a JSON object. getJSONObject throws on any
                            // other kind of element, which ends the whole reply as "ERROR" even
                            // when earlier elements were already added to plans.
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            // An element without a category keeps the empty string, which matches
                            // no branch below, so the element is dropped rather than treated as an
                            // error.
                            String category = "";
                            if (jsonObj.has("category")) {
                                category = jsonObj.getString("category");
                            }
                            // Branches compare with equals, so matching is exact and
                            // case-sensitive and the first match wins. "combo vouchers" skips this
                            // branch and reaches its own later one, and "Combo" matches nothing.
                            // Every branch reads the same three fields and differs only in the
                            // label it passes last.
                            if (category.equals("combo")) {
                                // Each field defaults to the empty string when absent, and
                                // Android's getString turns a number into text. So
                                // {"category":"combo","amount":199} gives amount "199", benefit ""
                                // and validity "".
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }
                                // PlanItem gets the raw category string as its fourth argument and
                                // the display label as its fifth, so the category keeps the
                                // spelling the server sent.
                                lastPlan = new PlanItem(amount, benefit, validity, category, "COMBO");
                                plans.add(lastPlan);
                            } else if (category.equals("data")) {

                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }
                                lastPlan = new PlanItem(amount, benefit, validity, category, "DATA");
                                plans.add(lastPlan);
                            } else if (category.equals("frc")) {

                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }
                                lastPlan = new PlanItem(amount, benefit, validity, category, "FRC");
                                plans.add(lastPlan);
                            } else if (category.equals("roaming")) {

                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }
                                lastPlan = new PlanItem(amount, benefit, validity, category, "ROAMING");
                                plans.add(lastPlan);
                            } else if (category.equals("sms")) {

                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }
                                lastPlan = new PlanItem(amount, benefit, validity, category, "SMS");
                                plans.add(lastPlan);
                            } else if (category.equals("talktime")) {

                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }
                                lastPlan = new PlanItem(amount, benefit, validity, category, "TALKTIME");
                                plans.add(lastPlan);
                            } else if (category.equals("stv")) {

                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "STV");
                                plans.add(lastPlan);
                            } else if (category.equals("all rounder")) {
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "ALL ROUNDER");
                                plans.add(lastPlan);
                            } else if (category.equals("unlimited")) {
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "UNLIMITED");
                                plans.add(lastPlan);
                            } else if (category.equals("vas")) {
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "VAS");
                                plans.add(lastPlan);
                            } else if (category.equals("2g/3g data")) {
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "2G/3G DATA");
                                plans.add(lastPlan);
                            } else if (category.equals("isd")) {
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "ISD");
                                plans.add(lastPlan);
                            } else if (category.equals("validity extension")) {
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "VALIDITY EXTENSION");
                                plans.add(lastPlan);
                            } else if (category.equals("validity extension plans")) {
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "VALIDITY EXTENSION PLANS");
                                plans.add(lastPlan);
                            } else if (category.equals("combo vouchers")) {
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "COMBO VOUCHERS");
                                plans.add(lastPlan);
                            } else if (category.equals("data plans")) {
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "DATA PLANS");
                                plans.add(lastPlan);
                            } else if (category.equals("SMS")) {
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "SMS");
                                plans.add(lastPlan);
                            } else if (category.equals("Talktime")) {
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "TALKTIME");
                                plans.add(lastPlan);
                            } else if (category.equals("unlimited plans")) {
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "UNLIMITED PLANS");
                                plans.add(lastPlan);
                            } else if (category.equals("roaming packs")) {
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "ROAMING PACKS");
                                plans.add(lastPlan);
                            } else if (category.equals("3g/4g data")) {
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "3G/4G DATA");
                                plans.add(lastPlan);
                            } else if (category.equals("frc/src")) {
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "FRC/SRC");
                                plans.add(lastPlan);
                            } else if (category.equals("full talktime")) {
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "FULL TALKTIME");
                                plans.add(lastPlan);
                            } else if (category.equals("international roaming")) {
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "INTERNATIONAL ROAMING");
                                plans.add(lastPlan);
                            } else if (category.equals("isd pack")) {
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "ISD PACK");
                                plans.add(lastPlan);
                            } else if (category.equals("smart recharge")) {
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "SMART RECHARGE");
                                plans.add(lastPlan);
                            } else if (category.equals("Cricket Pack")) {
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "Cricket Pack");
                                plans.add(lastPlan);
                            } else if (category.equals("JioPhone")) {
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "JioPhone");
                                plans.add(lastPlan);
                            } else if (category.equals("JioPrime")) {
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "JioPrime");
                                plans.add(lastPlan);
                            } else if (category.equals("Talktime")) {
                                String amount = "";
                                if (jsonObj.has("amount")) {
                                    amount = jsonObj.getString("amount");
                                }

                                String benefit = "";
                                if (jsonObj.has("benefit")) {
                                    benefit = jsonObj.getString("benefit");
                                }

                                String validity = "";
                                if (jsonObj.has("validity")) {
                                    validity = jsonObj.getString("validity");
                                }

                                lastPlan = new PlanItem(amount, benefit, validity, category, "Talktime");
                                plans.add(lastPlan);
                            }
                        }
                    }

                    // Stored only after the whole array was read without an exception, so a reply
                    // that fails partway leaves PlanStore.plans as it was. The store and the plans
                    // field then refer to the same list object.
                    PlanStore.plans = plans;
                    // The callback receives no plan data, only the fixed message "Load"; the list
                    // is reachable through PlanStore.plans or the plans field.
                    callback.onResult("SUCCESS", "Load");
                } else {
                    // A non-SUCCESS status empties the stored plans, because plans is the empty
                    // list created at the start of this call. The empty-reply and exception paths
                    // leave the store alone.
                    PlanStore.plans = plans;
                    callback.onResult("FAILED", "Data not found!");
                }
            }

        } catch (Exception e) {
            // Parsing failures and throws from a callback call inside the try both arrive here.
            // The Crashlytics report pairs lastRequest with the raw reply text, so the failing
            // payload can be matched to its request.
            callback.onResult("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + response));
            if (AppConstants.initialized)
                Log.e(TAG, e.toString());
        }

        // Logs the full reply after the result has been delivered, only while
        // AppConstants.initialized is true.
        if (AppConstants.initialized)
            Log.e(TAG, "Response  :: " + response);
    }

    /**
     * Queues one request and returns at once; the result arrives later through the callback. Calls
     * may overlap: each request's lambdas hold their own callback and request text, while the
     * fields show the latest call until a reply restores them. params must not be null, because
     * its toString is called here.
     */
    public void load(ApiCallback callback, String url, Map<String, String> params) {
        // Set right away as well as in the lambdas, so the field already names the latest caller
        // before any reply arrives.
        this.callback = callback;
        // The request text is the url followed directly by the map's toString. For example, a url
        // ending in /plans with a HashMap holding circle=5 gives ".../plans{circle=5}", which is
        // the text that failure reports quote.
        String thisRequest = url + params.toString();
        // The reply is handled with this call's callback and request text, not a later call's.
        Request<String> postRequest = new MapStringRequest(url, params,
                response -> { this.callback = callback; lastRequest = thisRequest; onResponse(response); },
                error -> { this.callback = callback; lastRequest = thisRequest; onErrorResponse(error); });

        // Logs the url and parameters only while AppConstants.initialized is true.
        if (AppConstants.initialized)
            Log.e(TAG, url + params.toString());
        // Also set before queuing, so a report written before this reply's lambda runs still names
        // the latest request.
        lastRequest = thisRequest;

        // 5 minute timeout, no retries
        // 300000 ms is 5 × 60 × 1000. With zero retries the backoff multiplier of 0 has no effect.
        // The policy is set before queue.add so it is in place when the request is dispatched.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0.0F));

        // Adding the request hands it to the queue; nothing here waits for the reply.
        queue.add(postRequest);
    }

}
