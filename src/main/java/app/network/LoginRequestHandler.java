/*
 * Posts form parameters through the shared Volley queue, parses the JSON reply into profile,
 * balance, feature-switch, KYC and notice data, stores it through UserSession and SessionCache,
 * and reports an outcome code and message to an ApiCallback. Control runs from sendLoginRequest,
 * which records the caller's callback, credentials and action and queues a MapStringRequest, to
 * the request's lambdas, which put those per-call values back on the shared instance and then call
 * onResponse or onErrorResponse. Both handlers end in callback.onResult. Every caller shares one
 * instance through getInstance, which must run first because only it creates the static
 * UserSession that onResponse writes to.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import app.cache.SessionCache;
import app.callback.ApiCallback;
import app.constants.AppConstants;
import app.session.UserSession;
import app.model.Notice;
import app.network.MapStringRequest;
import app.network.RequestQueueProvider;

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
 * Serves as both the success and the error listener, but requests route through lambdas that
 * restore per-call state before delegating here.
 */
public class LoginRequestHandler implements Response.ErrorListener, Response.Listener<String> {

    /**
     * The single shared instance; getInstance fills it once and then returns it unchanged, so all
     * callers share the fields below.
     */
    public static LoginRequestHandler instance;
    public RequestQueue requestQueue;
    /**
     * Replaced on every sendLoginRequest and restored by the request's lambdas, so each reply
     * reaches the callback of the call that sent it.
     */
    public ApiCallback callback;
    public static final String TAG = LoginRequestHandler.class.getSimpleName();
    /**
     * Passed as the first stored value in the SUCCESS branch; sendLoginRequest sets it to "login"
     * or "logout" from its boolean, and "logout" is the value before any send.
     */
    public String action = "logout";

    /**
     * Set by sendLoginRequest and restored by the success lambda, then passed unchanged into
     * saveLoginDetails in both the SUCCESS and LOGINOTP branches.
     */
    public String password, mobileNumber;
    public boolean loggedIn = false;
    /**
     * Static and created only inside getInstance, so an instance built with the public constructor
     * alone has no store for onResponse to save into.
     */
    public static UserSession database;
    /**
     * Replaced with a fresh list at the start of every onResponse, so a reply that fails to parse
     * leaves it empty or partly filled.
     */
    public List<Notice> notices;
    /**
     * The context from the first getInstance call; later calls pass a context that is ignored.
     */
    public Context context;

    /**
     * Stays "blank" until the first send; afterwards it holds the URL that the Crashlytics reports
     * below are tagged with.
     */
    public String lastRequest = "blank";

    /**
     * Takes the queue from RequestQueueProvider, so login traffic shares the queue the other
     * handlers use, but it does not create the static UserSession.
     */
    public LoginRequestHandler(Context context) {
        this.context = context;
        requestQueue = RequestQueueProvider.getInstance(context).getRequestQueue();
    }

    /**
     * Creates the instance and the UserSession together on the first call, so both are built from
     * the same first context.
     */
    public static LoginRequestHandler getInstance(Context context) {
        if (instance == null) {
            instance = new LoginRequestHandler(context);
            database = new UserSession(context);
        }

        return instance;
    }

    /**
     * Maps a failed request to an ("ERROR", message) callback by HTTP status, then always records
     * the failure in Crashlytics.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Volley leaves networkResponse null when no HTTP reply came back, such as on a
            // timeout or lost connection, so those cases skip the status mapping and use the else
            // branch.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                int error_no = 0;
                if (error.networkResponse != null) {
                    error_no = error.networkResponse.statusCode;
                }
                // For example, a 503 reply yields ("ERROR", AppConstants.maintenanceMessage); a
                // 401 or 400 matches none of the listed codes and falls to the final else.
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
            // Reached if anything in the mapping throws, including the callback itself; the
            // callback is then called with the generic message, so it may be called twice for one
            // failure.
            ex.printStackTrace();
            callback.onResult("ERROR", AppConstants.internalServerErrorMessage);
        }
        // Sits outside the try, so it runs for every error, with the request URL and Volley's
        // error text as the message.
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest+" "+error.toString()));

    }

    /**
     * Sorts the reply into ELSE for an empty body, a full session save for SUCCESS or LOGINOTP, a
     * pass-through for FAILED, and ERROR for anything else or any parse failure.
     */
    @Override
    public void onResponse(String response) {

        try {
            notices = new ArrayList<>();
            // The three literal bodies count as no answer; for example a body of "[]" yields
            // ("ELSE", "Server not Responding!") without any JSON parsing.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", "Server not Responding!");
            } else {
                // A body that is not a JSON object, such as an HTML error page, throws here and
                // ends in the catch at the bottom.
                JSONObject jsonObject = new JSONObject(response);
                // Both keys are required: org.json's getString throws when a key is missing, which
                // sends the reply to the catch.
                String statuscode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");
                // Every key read in this branch is mandatory for the same reason; one missing key
                // aborts the whole save and the caller receives ERROR instead.
                if (statuscode.equals("SUCCESS")) {
                    // getString returns the text form of any value, so a numeric balance of 12.5
                    // becomes "12.5" and a JSON null becomes the string "null".
                    String balance = jsonObject.getString("balance");
                    String dmr_balance = jsonObject.getString("dmrbalance");
                    String last_login = jsonObject.getString("lastlogin");
                    String last_activity = jsonObject.getString("lastactivity");
                    String email = jsonObject.getString("email");
                    String showad = jsonObject.getString("showad");
                    String addunitid = jsonObject.getString("addunitid");
                    String enable_mobile = jsonObject.getString("enablemobile");
                    String enable_dth = jsonObject.getString("enabledth");
                    String enable_datacard = jsonObject.getString("enabledatacard");
                    String enable_postpaid = jsonObject.getString("enablepostpaid");
                    String enable_electricity = jsonObject.getString("enableelectricity");
                    String enable_gas = jsonObject.getString("enablegas");
                    String enable_insurance = jsonObject.getString("enableinsurance");
                    String enable_moneytransferimps = jsonObject.getString("enablemoneytransferimps");
                    String enable_dthconnection = jsonObject.getString("enabledthconnection");

                    String enable_buesbooking = jsonObject.getString("enablebusbooking");
                    String enable_pancard_application = jsonObject.getString("enablepancardapplication");

                    String enable_jiophone_booking = jsonObject.getString("enablejiophonebooking");
                    String enable_landline = jsonObject.getString("enablelandline");
                    String enable_water_bill = jsonObject.getString("enablewaterbill");

                    String firstname = jsonObject.getString("firstname");
                    String lastname = jsonObject.getString("lastname");
                    String outletname = jsonObject.getString("outletname");
                    String dob = jsonObject.getString("dob");
                    String role = jsonObject.getString("role");
                    String allowaddbalance = jsonObject.getString("allowaddbalance");
                    String allowreversebalance = jsonObject.getString("allowreversebalance");
                    String allowrequestpayment = jsonObject.getString("allowrequestpayment");
                    String allowupdatepaymentrequests = jsonObject.getString("allowupdatepaymentrequests");
                    String otp_status = jsonObject.getString("otpstatus");
                    // The API token is read only in this branch; the LOGINOTP branch stores "0" in
                    // its place.
                    String apiToken = jsonObject.getString("apiToken");
                    String showbackground = jsonObject.getString("showbackground");
                    String backgroundimagepath = jsonObject.getString("backgroundimagepath");
                    String enable_clareimps = jsonObject.getString("enableclareimps");
                    String separatedmrbalance = jsonObject.getString("separatedmrbalance");
                    String iconpath = jsonObject.getString("iconpath");
                    String showcustomermobileinelectricity = jsonObject.getString("showcustomermobileinelectricity");
                    String enablemembers = jsonObject.getString("enablemembers");
                    String aadhaarnumber = jsonObject.getString("aadhaarnumber");
                    String pancard = jsonObject.getString("pancard");
                    String gstin = jsonObject.getString("gstin");
                    String isaadharverified = jsonObject.getString("isaadharverified");
                    String ispancardverified = jsonObject.getString("ispancardverified");
                    String isgstinverified = jsonObject.getString("isgstinverified");
                    String aadhaarfilepath = jsonObject.getString("aadhaarfilepath");
                    String pancardfilepath = jsonObject.getString("pancardfilepath");
                    String validateaadharandpan = jsonObject.getString("validateaadharandpan");
                    String total_success = jsonObject.getString("totalsuccess");
                    String total_failed = jsonObject.getString("totalfailed");
                    String total_pending = jsonObject.getString("totalpending");
                    String total_refund = jsonObject.getString("totalrefund");

                    String sale_target = jsonObject.getString("saletarget");
                    String total_sales = jsonObject.getString("totalsales");
                    String remaining_target = jsonObject.getString("remainingtarget");


                    String downline_masterdistributor_package = jsonObject.getString("downlinemasterdistpackage");
                    String downline_distributor_package = jsonObject.getString("downlinedistributorpackage");
                    String downline_retailer_package = jsonObject.getString("downlineretailerpackage");

                    String enabletranservedmr = jsonObject.getString("enabletranservedmr");
                    String enableinstantpaydmr = jsonObject.getString("enableinstantpaydmr");

                    String utiusername = jsonObject.getString("utiusername");
                    String utipassword = jsonObject.getString("utipassword");
                    String pancardbookingopcode = jsonObject.getString("pancardbookingopcode");
                    String pancardbookingamount = jsonObject.getString("pancardbookingamount");
                    String jiophonebookingopcode = jsonObject.getString("jiophonebookingopcode");
                    String jiophonebookingamount = jsonObject.getString("jiophonebookingamount");
                    String enable_pg = jsonObject.getString("enablepg");
                    String pgminamt = jsonObject.getString("pgminamt");
                    String pgmaxamt = jsonObject.getString("pgmaxamt");
                    String enablepgmain = jsonObject.getString("enablepgmain");
                    String enablepgdmr = jsonObject.getString("enablepgdmr");
                    String razorpay_key = jsonObject.getString("razorpay_key");
                    String razorpay_key_dmr = jsonObject.getString("razorpay_key_dmr");
                    String enable_aeps = jsonObject.getString("enableaeps");
                    String enable_aepssettlement = jsonObject.getString("enableaepssettlement");
                    String enable_upinative = jsonObject.getString("enableupinative");
                    String ipayoutletid = jsonObject.getString("ipayoutletid");

                    String enable_kyc = jsonObject.getString("enablekyc");
                    String kyc_status = jsonObject.getString("kycstatus");
                    String kyc_remark = jsonObject.getString("kycremark");

                    // Empty defaults are what gets saved when the reply has no usable kyc object.
                    String kyc_aadhaarnumber = "";
                    String kyc_pancard = "";
                    String kyc_aadhaarfilepath = "";
                    String kyc_aadhaarfile2path = "";
                    String kyc_pancardfilepath = "";
                    String kyc_profilepicturepath = "";
                    String kyc_shoppicturepath = "";

                    // Unlike the other keys, kyc may be absent: has() guards the read, so a
                    // missing key keeps the empty defaults.
                    if (jsonObject.has("kyc")) {
                        String kyc_obj = jsonObject.getString("kyc");
                        // A JSON null reads as the text "null" through getString, which is how a
                        // present but null kyc is detected and skipped.
                        if (!kyc_obj.equals("null")) {
                            // If kyc holds something other than an object, such as a plain string,
                            // getJSONObject throws and the reply goes to the catch.
                            JSONObject object_kyc = jsonObject.getJSONObject("kyc");
                            kyc_aadhaarnumber = object_kyc.getString("aadhaarnumber");
                            kyc_pancard = object_kyc.getString("pancard");
                            kyc_aadhaarfilepath = object_kyc.getString("aadhaarfilepath");
                            kyc_aadhaarfile2path = object_kyc.getString("aadhaarfile2path");
                            kyc_pancardfilepath = object_kyc.getString("pancardfilepath");
                            kyc_profilepicturepath = object_kyc.getString("profilepicturepath");
                            kyc_shoppicturepath = object_kyc.getString("shoppicturepath");
                        }
                    }


                    // notices must be present and must be an array; each entry needs both message
                    // and type or the whole reply fails.
                    JSONArray noticeArray = jsonObject.getJSONArray("notices");
                    for (int j = 0; j < noticeArray.length(); j++) {
                        JSONObject noticeObject = noticeArray.getJSONObject(j);
                        Notice notice = new Notice();
                        notice.setMessage(noticeObject.getString("message"));
                        notice.setType(noticeObject.getString("type"));
                        notices.add(notice);
                    }

                    // Defaults saved when there is no last recharge: empty texts, an amount of
                    // "0.0" and a timestamp of "null".
                    String last_rechrage_providername = "";
                    String last_rechrage_mobilenumber = "";
                    String last_rechrage_amount = "0.0";
                    String last_rechrage_timestamp = "null";
                    String last_rechrage_status = "";

                    // lastrecharge, unlike kyc, has no has() guard, so the key must exist even
                    // when its value is null.
                    String rechargeObj = jsonObject.getString("lastrecharge");
                    if (!rechargeObj.equals("null")) {
                        JSONObject object_recharge = jsonObject.getJSONObject("lastrecharge");
                        last_rechrage_providername = object_recharge.getString("providername");
                        last_rechrage_mobilenumber = object_recharge.getString("mn");
                        last_rechrage_amount = object_recharge.getString("amt");
                        last_rechrage_timestamp = object_recharge.getString("timestamp");
                        last_rechrage_status = object_recharge.getString("status");
                    }

                    // Only the exact text "false" leads to a save and a callback; with "true" or
                    // any other value this branch stores nothing and never calls the callback.
                    if (otp_status.equals("false")) {
                        // The arguments are positional, so their order has to match
                        // UserSession.saveLoginDetails exactly; the first value is the action
                        // chosen in sendLoginRequest and the token slot gets the apiToken read
                        // above.
                        database.saveLoginDetails(context, action, mobileNumber,
                                password, balance, last_login, last_activity, email, showad, addunitid, apiToken,
                                "hi", firstname, lastname, enable_mobile,
                                enable_postpaid, enable_dth, enable_datacard,
                                enable_electricity, enable_gas, enable_insurance,
                                enable_landline, enable_water_bill,
                                outletname, enable_moneytransferimps, enable_dthconnection,enable_buesbooking,
                                dob, role, last_rechrage_providername, last_rechrage_mobilenumber,
                                last_rechrage_amount, last_rechrage_timestamp, last_rechrage_status,
                                allowaddbalance, allowreversebalance, allowrequestpayment, allowupdatepaymentrequests, showbackground,
                                backgroundimagepath, enable_clareimps, separatedmrbalance, dmr_balance, iconpath,
                                showcustomermobileinelectricity, enablemembers, aadhaarnumber, pancard, gstin,
                                isaadharverified, ispancardverified, isgstinverified, aadhaarfilepath, pancardfilepath,
                                validateaadharandpan, "", total_success, total_failed, total_pending, total_refund,
                                downline_masterdistributor_package, downline_distributor_package, downline_retailer_package,
                                enabletranservedmr, enableinstantpaydmr,enable_pancard_application,enable_jiophone_booking,utiusername,
                        utipassword,pancardbookingopcode,pancardbookingamount,jiophonebookingopcode,jiophonebookingamount,

                        kyc_aadhaarnumber,kyc_pancard,kyc_aadhaarfilepath,kyc_aadhaarfile2path,kyc_pancardfilepath,
                                kyc_profilepicturepath,kyc_shoppicturepath,enable_kyc,kyc_status,kyc_remark,sale_target,
                                total_sales,remaining_target,pgminamt,pgmaxamt,enable_pg,enable_aeps,enable_aepssettlement,
                                enablepgmain,enablepgdmr,razorpay_key,razorpay_key_dmr,enable_upinative,
                                "false","false",ipayoutletid);
                        // The same list object goes to both the in-memory cache and the persistent
                        // store.
                        SessionCache.notices = notices;
                        database.saveNotices(notices);

                        // The caller receives ("SUCCESS", status) only after the details and
                        // notices are saved.
                        callback.onResult(statuscode, status);
                    }


                } else if (statuscode.equals("LOGINOTP")) {
                    // Reads the same mandatory keys as the SUCCESS branch except apiToken, so a
                    // missing key here also ends in the catch.
                    String balance = jsonObject.getString("balance");
                    String dmr_balance = jsonObject.getString("dmrbalance");
                    String last_login = jsonObject.getString("lastlogin");
                    String last_activity = jsonObject.getString("lastactivity");
                    String email = jsonObject.getString("email");
                    String showad = jsonObject.getString("showad");
                    String addunitid = jsonObject.getString("addunitid");
                    String enable_mobile = jsonObject.getString("enablemobile");
                    String enable_dth = jsonObject.getString("enabledth");
                    String enable_datacard = jsonObject.getString("enabledatacard");
                    String enable_postpaid = jsonObject.getString("enablepostpaid");
                    String enable_electricity = jsonObject.getString("enableelectricity");
                    String enable_gas = jsonObject.getString("enablegas");
                    String enable_insurance = jsonObject.getString("enableinsurance");
                    String enable_moneytransferimps = jsonObject.getString("enablemoneytransferimps");
                    String enable_dthconnection = jsonObject.getString("enabledthconnection");
                    String enable_buesbooking = jsonObject.getString("enablebusbooking");
                    String enable_pancard_application = jsonObject.getString("enablepancardapplication");

                    String enable_jiophone_booking = jsonObject.getString("enablejiophonebooking");
                    String enable_landline = jsonObject.getString("enablelandline");
                    String enable_water_bill = jsonObject.getString("enablewaterbill");

                    String firstname = jsonObject.getString("firstname");
                    String lastname = jsonObject.getString("lastname");
                    String outletname = jsonObject.getString("outletname");
                    String dob = jsonObject.getString("dob");
                    String role = jsonObject.getString("role");
                    String allowaddbalance = jsonObject.getString("allowaddbalance");
                    String allowreversebalance = jsonObject.getString("allowreversebalance");
                    String allowrequestpayment = jsonObject.getString("allowrequestpayment");
                    String allowupdatepaymentrequests = jsonObject.getString("allowupdatepaymentrequests");
                    // Decides below whether this LOGINOTP reply is stored at all.
                    String otp_status = jsonObject.getString("otpstatus");
                    String showbackground = jsonObject.getString("showbackground");
                    String backgroundimagepath = jsonObject.getString("backgroundimagepath");
                    String enable_clareimps = jsonObject.getString("enableclareimps");
                    String separatedmrbalance = jsonObject.getString("separatedmrbalance");
                    String iconpath = jsonObject.getString("iconpath");
                    String showcustomermobileinelectricity = jsonObject.getString("showcustomermobileinelectricity");
                    String enablemembers = jsonObject.getString("enablemembers");
                    String aadhaarnumber = jsonObject.getString("aadhaarnumber");
                    String pancard = jsonObject.getString("pancard");
                    String gstin = jsonObject.getString("gstin");
                    String isaadharverified = jsonObject.getString("isaadharverified");
                    String ispancardverified = jsonObject.getString("ispancardverified");
                    String isgstinverified = jsonObject.getString("isgstinverified");
                    String aadhaarfilepath = jsonObject.getString("aadhaarfilepath");
                    String pancardfilepath = jsonObject.getString("pancardfilepath");
                    String validateaadharandpan = jsonObject.getString("validateaadharandpan");
                    String total_success = jsonObject.getString("totalsuccess");
                    String total_failed = jsonObject.getString("totalfailed");
                    String total_pending = jsonObject.getString("totalpending");
                    String total_refund = jsonObject.getString("totalrefund");
                    String sale_target = jsonObject.getString("saletarget");
                    String total_sales = jsonObject.getString("totalsales");
                    String remaining_target = jsonObject.getString("remainingtarget");
                    String downline_masterdistributor_package = jsonObject.getString("downlinemasterdistpackage");
                    String downline_distributor_package = jsonObject.getString("downlinedistributorpackage");
                    String downline_retailer_package = jsonObject.getString("downlineretailerpackage");
                    String enabletranservedmr = jsonObject.getString("enabletranservedmr");
                    String enableinstantpaydmr = jsonObject.getString("enableinstantpaydmr");

                    String utiusername = jsonObject.getString("utiusername");
                    String utipassword = jsonObject.getString("utipassword");
                    String pancardbookingopcode = jsonObject.getString("pancardbookingopcode");
                    String pancardbookingamount = jsonObject.getString("pancardbookingamount");
                    String jiophonebookingopcode = jsonObject.getString("jiophonebookingopcode");
                    String jiophonebookingamount = jsonObject.getString("jiophonebookingamount");
                    String enable_pg = jsonObject.getString("enablepg");
                    String pgminamt = jsonObject.getString("pgminamt");
                    String pgmaxamt = jsonObject.getString("pgmaxamt");

                    String enablepgmain = jsonObject.getString("enablepgmain");
                    String enablepgdmr = jsonObject.getString("enablepgdmr");
                    String razorpay_key = jsonObject.getString("razorpay_key");
                    String razorpay_key_dmr = jsonObject.getString("razorpay_key_dmr");
                    String enable_aeps = jsonObject.getString("enableaeps");
                    String enable_aepssettlement = jsonObject.getString("enableaepssettlement");
                    String enable_upinative = jsonObject.getString("enableupinative");
                    String ipayoutletid = jsonObject.getString("ipayoutletid");
                    String enable_kyc = jsonObject.getString("enablekyc");
                    String kyc_status = jsonObject.getString("kycstatus");
                    String kyc_remark = jsonObject.getString("kycremark");


                    // Same empty defaults and optional handling of kyc as in the SUCCESS branch.
                    String kyc_aadhaarnumber = "";
                    String kyc_pancard = "";
                    String kyc_aadhaarfilepath = "";
                    String kyc_aadhaarfile2path = "";
                    String kyc_pancardfilepath = "";
                    String kyc_profilepicturepath = "";
                    String kyc_shoppicturepath = "";

                    if (jsonObject.has("kyc")) {
                        String kyc_obj = jsonObject.getString("kyc");
                        if (!kyc_obj.equals("null")) {
                            JSONObject object_kyc = jsonObject.getJSONObject("kyc");
                            kyc_aadhaarnumber = object_kyc.getString("aadhaarnumber");
                            kyc_pancard = object_kyc.getString("pancard");
                            kyc_aadhaarfilepath = object_kyc.getString("aadhaarfilepath");
                            kyc_aadhaarfile2path = object_kyc.getString("aadhaarfile2path");
                            kyc_pancardfilepath = object_kyc.getString("pancardfilepath");
                            kyc_profilepicturepath = object_kyc.getString("profilepicturepath");
                            kyc_shoppicturepath = object_kyc.getString("shoppicturepath");
                        }
                    }


                    // notices is mandatory here as well, with message and type required in every
                    // entry.
                    JSONArray noticeArray = jsonObject.getJSONArray("notices");
                    for (int j = 0; j < noticeArray.length(); j++) {
                        JSONObject noticeObject = noticeArray.getJSONObject(j);
                        Notice notice = new Notice();
                        notice.setMessage(noticeObject.getString("message"));
                        notice.setType(noticeObject.getString("type"));
                        notices.add(notice);
                    }

                    String last_rechrage_providername = "";
                    String last_rechrage_mobilenumber = "";
                    String last_rechrage_amount = "0.0";
                    String last_rechrage_timestamp = "null";
                    String last_rechrage_status = "";

                    // Same defaults as above, and the lastrecharge key must be present.
                    String rechargeObj = jsonObject.getString("lastrecharge");
                    if (!rechargeObj.equals("null")) {
                        JSONObject object_recharge = jsonObject.getJSONObject("lastrecharge");
                        last_rechrage_providername = object_recharge.getString("providername");
                        last_rechrage_mobilenumber = object_recharge.getString("mn");
                        last_rechrage_amount = object_recharge.getString("amt");
                        last_rechrage_timestamp = object_recharge.getString("timestamp");
                        last_rechrage_status = object_recharge.getString("status");
                    }

                    // Here the condition is reversed: only the text "true" stores the details and
                    // calls back, and any other value leaves the caller without a callback.
                    if (otp_status.equals("true")) {
                        // The action is fixed to "logout" whatever the login flag was, and "0"
                        // fills the token slot, so this save never carries a token.
                        database.saveLoginDetails(context, "logout", mobileNumber, password,
                                balance, last_login, last_activity, email, showad,
                                addunitid, "0", "hi", firstname, lastname, enable_mobile,
                                enable_postpaid, enable_dth, enable_datacard,
                                enable_electricity, enable_gas, enable_insurance, enable_landline, enable_water_bill,
                                outletname, enable_moneytransferimps,
                                enable_dthconnection,enable_buesbooking, dob, role, last_rechrage_providername, last_rechrage_mobilenumber,
                                last_rechrage_amount, last_rechrage_timestamp, last_rechrage_status, allowaddbalance, allowreversebalance,
                                allowrequestpayment, allowupdatepaymentrequests, showbackground, backgroundimagepath, enable_clareimps,
                                separatedmrbalance, dmr_balance, iconpath, showcustomermobileinelectricity, enablemembers, aadhaarnumber,
                                pancard, gstin, isaadharverified, ispancardverified, isgstinverified, aadhaarfilepath,
                                pancardfilepath, validateaadharandpan, "", total_success, total_failed, total_pending, total_refund,
                                downline_masterdistributor_package, downline_distributor_package, downline_retailer_package,
                                enabletranservedmr, enableinstantpaydmr, enable_pancard_application, enable_jiophone_booking, utiusername,
                                utipassword,pancardbookingopcode,pancardbookingamount,jiophonebookingopcode,jiophonebookingamount,

                                kyc_aadhaarnumber,kyc_pancard,kyc_aadhaarfilepath,kyc_aadhaarfile2path,kyc_pancardfilepath,
                                kyc_profilepicturepath,kyc_shoppicturepath,enable_kyc,kyc_status,kyc_remark,sale_target,
                                total_sales,remaining_target,pgminamt,pgmaxamt,enable_pg,enable_aeps,enable_aepssettlement,
                                enablepgmain,enablepgdmr,razorpay_key,razorpay_key_dmr,enable_upinative,
                                "false","false",ipayoutletid);
                        // Both stores receive the notices from this reply, as in the SUCCESS
                        // branch.
                        SessionCache.notices = notices;
                        database.saveNotices(notices);

                        // The caller receives ("LOGINOTP", status).
                        callback.onResult(statuscode, status);
                    }
                } else if (statuscode.equals("FAILED")) {
                    // FAILED passes through with the server's own status text and nothing is
                    // stored.
                    callback.onResult(statuscode, status);

                } else {
                    // Any other statuscode becomes ERROR but keeps the server's status text as the
                    // message.
                    callback.onResult("ERROR", status);

                }

            }

        } catch (Exception ex) {
            // Catches JSON errors, missing keys and exceptions from saving or from the callback,
            // so a callback that throws can be called again here with ERROR.
            callback.onResult("ERROR", "Something wrong happening!!!");


            // The response body carries credentials and keys, so only the request URL is reported
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest));
            if (AppConstants.initialized) {
                Log.e(TAG, ex.toString());
            }
        }
        // Logged for every reply, whichever branch ran.
        if (AppConstants.initialized) {
            Log.e(TAG, "Response received");
        }


    }

    /**
     * Queues one form request; params must be a mutable map because a version entry is added to
     * it, and the caller's map is changed as a result.
     */
    public void sendLoginRequest(ApiCallback onCallBack, final String number, final String password, boolean login, String URL, Map<String, String> params) {

        // Overwrites any value the caller already put under the same key.
        params.put(AppConstants.versionKey, AppConstants.appVersion);
        // Only the URL is kept for error reports, not the parameters that carry the credentials.
        lastRequest = URL;

        callback = onCallBack;
        this.mobileNumber = number;
        this.password = password;

        // true sends the stored action "login", false sends "logout".
        this.loggedIn = login;
        if (loggedIn) {
            action = "login";
        } else {
            action = "logout";
        }

        // The reply is handled with this call's callback, credentials and action, not a later call's.
        String thisAction = action;
        // onResponse reads callback, mobileNumber, password, action and lastRequest from the
        // shared instance, so the success lambda restores all of them; onErrorResponse reads only
        // callback and lastRequest, so the error lambda restores just those two. Volley delivers
        // replies on the main thread, so a restore and its handler run without interleaving.
        Request<String> request = new MapStringRequest(URL, params,
                response -> { callback = onCallBack; lastRequest = URL; mobileNumber = number; this.password = password; action = thisAction; onResponse(response); },
                error -> { callback = onCallBack; lastRequest = URL; onErrorResponse(error); });

        if (AppConstants.initialized) {
            Log.e(TAG, URL);
        }
        lastRequest = URL;

        // 300000 ms is a five-minute timeout with one retry; with a multiplier of 1.0 Volley
        // doubles the timeout to 600000 ms for the retry, so an error can arrive up to 900000 ms
        // (fifteen minutes) after sending, and the server may receive the form twice.
        request.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                1,
                1.0f));
        // Sending is asynchronous: this returns at once and the result arrives later through the
        // lambdas.
        requestQueue.add(request);
    }
}
