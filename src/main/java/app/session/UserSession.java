/*
 * Wraps one private SharedPreferences file that holds only string values. saveLoginDetails writes
 * a fixed list of keys in a single batch, saveNotices stores the notice list as Gson JSON, and
 * every other getter or setter touches exactly one key. All reads go through get, which returns an
 * empty string for a missing key, so callers can compare with equals without checking for null.
 * All writes use apply: they reach memory at once and the disk in the background.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.Notice;

import com.google.gson.Gson;

import java.util.List;

/**
 * The signed-in retailer's session, kept in SharedPreferences. The login reply stores every value
 * it carries; the remitter requests store the remitter id, mobile, OTP flag and remit flag. The
 * provider name is chosen outside these screens and read from the same preferences.
 */
public class UserSession {

    /**
     * This is the file name. Every UserSession, whatever context built it, reads and writes this
     * same store.
     */
    public static final String PREF_NAME = "user_session";
    /**
     * Nothing in this class writes this key. getProviderName only reads it.
     */
    public static final String KEY_PROVIDER_NAME = "providername";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_REMITTER_ID = "remitterid";
    public static final String KEY_OTP_FLAG = "otpflag";
    public static final String KEY_REMIT_FLAG = "remitflag";
    /**
     * The notice list is kept under this key as one JSON string. No method here reads it back.
     */
    public static final String KEY_NOTICES = "notices";

    /**
     * getSharedPreferences returns the same object for a given name within one process. Separate
     * UserSession instances, such as the one in RemitterApi and the ones in the activities,
     * therefore see each other's applied writes at once.
     */
    public SharedPreferences preferences;

    public UserSession(Context context) {
        // MODE_PRIVATE limits the file to this app.
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores each argument under its key in one editor with one apply, so a reader never sees half
     * a login. The context argument is not used. A null argument is passed to putString, which
     * removes that key, so its getter then returns an empty string.
     */
    public void saveLoginDetails(Context context, String loginStatus, String userId,
                                    String password, String balance, String lastLogin,
                                    String lastActivity, String email, String showad,
                                    String addunitid, String apiToken, String regId,
                                    String firstname, String lastname, String enableMobile,
                                    String enablePostpaid, String enableDth, String enableDatacard,
                                    String enableElectricity, String enableGas,
                                    String enableInsurance, String enableLandline,
                                    String enableWaterBill, String outletname,
                                    String enableMoneytransferimps, String enableDthconnection,
                                    String enableBusbooking, String dob, String role,
                                    String lastRechargeProvidername,
                                    String lastRechargeMobilenumber, String lastRechargeAmount,
                                    String lastRechargeTimestamp, String lastRechargeStatus,
                                    String allowaddbalance, String allowreversebalance,
                                    String allowrequestpayment, String allowupdatepaymentrequests,
                                    String showbackground, String backgroundimagepath,
                                    String enableClareimps, String separatedmrbalance,
                                    String dmrBalance, String iconpath,
                                    String showcustomermobileinelectricity, String enablemembers,
                                    String aadhaarnumber, String pancard, String gstin,
                                    String isaadharverified, String ispancardverified,
                                    String isgstinverified, String aadhaarfilepath,
                                    String pancardfilepath, String validateaadharandpan,
                                    String ipAddress, String totalSuccess, String totalFailed,
                                    String totalPending, String totalRefund,
                                    String downlineMasterdistributorPackage,
                                    String downlineDistributorPackage,
                                    String downlineRetailerPackage, String enabletranservedmr,
                                    String enableinstantpaydmr, String enablePancardApplication,
                                    String enableJiophoneBooking, String utiusername,
                                    String utipassword, String pancardbookingopcode,
                                    String pancardbookingamount, String jiophonebookingopcode,
                                    String jiophonebookingamount, String kycAadhaarnumber,
                                    String kycPancard, String kycAadhaarfilepath,
                                    String kycAadhaarfile2path, String kycPancardfilepath,
                                    String kycProfilepicturepath, String kycShoppicturepath,
                                    String enableKyc, String kycStatus, String kycRemark,
                                    String saleTarget, String totalSales, String remainingTarget,
                                    String pgminamt, String pgmaxamt, String enablePg,
                                    String enableAeps, String enableAepssettlement,
                                    String enablepgmain, String enablepgdmr, String razorpayKey,
                                    String razorpayKeyDmr, String enableUpinative,
                                    String extraFlag1, String extraFlag2, String ipayoutletid) {
        // Keys and values are paired by position. For example, keys[9] is apitoken and values[9]
        // is apiToken, which getApiToken reads back. Adding or moving a parameter means editing
        // both arrays at the same index. The loop runs to keys.length, so if values is shorter it
        // throws before apply and nothing is saved.
        String[] keys = {
                "loginstatus", "userid", "password", "balance", "lastlogin", "lastactivity",
                "email", "showad", "addunitid", "apitoken", "regid", "firstname", "lastname",
                "enablemobile", "enablepostpaid", "enabledth", "enabledatacard",
                "enableelectricity", "enablegas", "enableinsurance", "enablelandline",
                "enablewaterbill", "outletname", "enablemoneytransferimps", "enabledthconnection",
                "enablebusbooking", "dob", "role", "lastrechargeprovidername",
                "lastrechargemobilenumber", "lastrechargeamount", "lastrechargetimestamp",
                "lastrechargestatus", "allowaddbalance", "allowreversebalance",
                "allowrequestpayment", "allowupdatepaymentrequests", "showbackground",
                "backgroundimagepath", "enableclareimps", "separatedmrbalance", "dmrbalance",
                "iconpath", "showcustomermobileinelectricity", "enablemembers", "aadhaarnumber",
                "pancard", "gstin", "isaadharverified", "ispancardverified", "isgstinverified",
                "aadhaarfilepath", "pancardfilepath", "validateaadharandpan", "ipaddress",
                "totalsuccess", "totalfailed", "totalpending", "totalrefund",
                "downlinemasterdistributorpackage", "downlinedistributorpackage",
                "downlineretailerpackage", "enabletranservedmr", "enableinstantpaydmr",
                "enablepancardapplication", "enablejiophonebooking", "utiusername", "utipassword",
                "pancardbookingopcode", "pancardbookingamount", "jiophonebookingopcode",
                "jiophonebookingamount", "kycaadhaarnumber", "kycpancard", "kycaadhaarfilepath",
                "kycaadhaarfile2path", "kycpancardfilepath", "kycprofilepicturepath",
                "kycshoppicturepath", "enablekyc", "kycstatus", "kycremark", "saletarget",
                "totalsales", "remainingtarget", "pgminamt", "pgmaxamt", "enablepg", "enableaeps",
                "enableaepssettlement", "enablepgmain", "enablepgdmr", "razorpaykey",
                "razorpaykeydmr", "enableupinative", "extraflag1", "extraflag2", "ipayoutletid"
        };
        // The values must follow exactly the order of keys above. A swap would store each value
        // under the other's key without any error.
        String[] values = {
                loginStatus, userId, password, balance, lastLogin, lastActivity, email, showad,
                addunitid, apiToken, regId, firstname, lastname, enableMobile, enablePostpaid,
                enableDth, enableDatacard, enableElectricity, enableGas, enableInsurance,
                enableLandline, enableWaterBill, outletname, enableMoneytransferimps,
                enableDthconnection, enableBusbooking, dob, role, lastRechargeProvidername,
                lastRechargeMobilenumber, lastRechargeAmount, lastRechargeTimestamp,
                lastRechargeStatus, allowaddbalance, allowreversebalance, allowrequestpayment,
                allowupdatepaymentrequests, showbackground, backgroundimagepath, enableClareimps,
                separatedmrbalance, dmrBalance, iconpath, showcustomermobileinelectricity,
                enablemembers, aadhaarnumber, pancard, gstin, isaadharverified, ispancardverified,
                isgstinverified, aadhaarfilepath, pancardfilepath, validateaadharandpan, ipAddress,
                totalSuccess, totalFailed, totalPending, totalRefund,
                downlineMasterdistributorPackage, downlineDistributorPackage,
                downlineRetailerPackage, enabletranservedmr, enableinstantpaydmr,
                enablePancardApplication, enableJiophoneBooking, utiusername, utipassword,
                pancardbookingopcode, pancardbookingamount, jiophonebookingopcode,
                jiophonebookingamount, kycAadhaarnumber, kycPancard, kycAadhaarfilepath,
                kycAadhaarfile2path, kycPancardfilepath, kycProfilepicturepath, kycShoppicturepath,
                enableKyc, kycStatus, kycRemark, saleTarget, totalSales, remainingTarget, pgminamt,
                pgmaxamt, enablePg, enableAeps, enableAepssettlement, enablepgmain, enablepgdmr,
                razorpayKey, razorpayKeyDmr, enableUpinative, extraFlag1, extraFlag2, ipayoutletid
        };
        // A single editor for every entry means the whole login is written with one apply.
        SharedPreferences.Editor editor = preferences.edit();
        for (int i = 0; i < keys.length; i++) {
            editor.putString(keys[i], values[i]);
        }
        // apply updates memory immediately, so a getter called right after saving already returns
        // the new values.
        editor.apply();
    }

    /**
     * Gson turns each Notice's public message and type into JSON fields. A null list is stored as
     * the text null.
     */
    public void saveNotices(List<Notice> notices) {
        preferences.edit().putString(KEY_NOTICES, new Gson().toJson(notices)).apply();
    }

    /**
     * The empty-string default means a key that was never written, or was removed, reads as "" and
     * never as null.
     */
    private String get(String key) {
        return preferences.getString(key, "");
    }

    /**
     * Each call opens its own editor and applies it. Consecutive setters, such as the three
     * remitter writes in RemitterApi, are separate writes and not one batch.
     */
    private void set(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * This and the getters down to getDmrWalletStatus read keys that only saveLoginDetails writes.
     * Before a login has been saved, they all return "".
     */
    public String getUserId() {
        return get("userid");
    }

    public String getPassword() {
        return get("password");
    }

    public String getApiToken() {
        return get("apitoken");
    }

    public String getRegId() {
        return get("regid");
    }

    /**
     * Returns the ipaddress value as it was saved at login, without any lookup.
     */
    public String getIpAddress() {
        return get("ipaddress");
    }

    public String getOutletId() {
        return get("ipayoutletid");
    }

    /**
     * Returns the stored text unchanged. The caller decides what counts as enabled, because
     * nothing here converts it to a boolean.
     */
    public String getMainWalletStatus() {
        return get("enablepgmain");
    }

    public String getDmrWalletStatus() {
        return get("enablepgdmr");
    }

    /**
     * Stays empty until code outside this class writes providername. The activities compare it
     * with the two provider names, so an empty value matches neither.
     */
    public String getProviderName() {
        return get(KEY_PROVIDER_NAME);
    }

    /**
     * The mobile, remitter id, OTP flag and remit flag are the only keys written one at a time.
     * RemitterApi fills them from remitter replies.
     */
    public String getMobile() {
        return get(KEY_MOBILE);
    }

    public void setMobile(String mobile) {
        set(KEY_MOBILE, mobile);
    }

    public String getRemitterId() {
        return get(KEY_REMITTER_ID);
    }

    public void setRemitterId(String remitterId) {
        set(KEY_REMITTER_ID, remitterId);
    }

    /**
     * Holds the reply's is_verified value as the exact string the server sent.
     */
    public String getOtpFlag() {
        return get(KEY_OTP_FLAG);
    }

    public void setOtpFlag(String otpFlag) {
        set(KEY_OTP_FLAG, otpFlag);
    }

    public String getRemitFlag() {
        return get(KEY_REMIT_FLAG);
    }

    public void setRemitFlag(String remitFlag) {
        set(KEY_REMIT_FLAG, remitFlag);
    }
}
