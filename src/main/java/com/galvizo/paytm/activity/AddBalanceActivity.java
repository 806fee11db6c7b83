/*
 * Lets the user add money to a wallet by choosing an amount and either the main or the dmr wallet,
 * then posting the amount to a checksum endpoint with OkHttp. When intentFlag is "1", the reply is
 * parsed by launchUpiIntent into a deep link that opens an app chooser; otherwise
 * onPaytmParamsReceived copies the reply into a parameter map for the e.l.a.e_2 service, whose
 * callbacks post back through postStatusFor. Both paths end in verifyTransaction, which sends the
 * order id and raw result to a callback URL with this activity as the ApiCallback. The replies
 * arrive in onResult. The fields orderId, intentFlag, paymentMode and progressDialog are shared
 * across these steps, and the dialog is shown before each request and hidden when a result comes
 * back.
 */
package com.galvizo.paytm.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.galvizo.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import app.callback.ApiCallback;
import app.constants.AppConstants;
import app.constants.NetworkUtils;
import app.network.ApiRequest;
import app.network.LoginRequestHandler;
import app.session.UserSession;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AddBalanceActivity extends AppCompatActivity implements View.OnClickListener, ApiCallback {


    /**
     * Used as the Crashlytics log message whenever an exception is recorded.
     */
    public final static String TAG =AddBalanceActivity.class.getSimpleName();
    /**
     * Holds "main" or "dmr" and is sent as the type query parameter of the checksum request.
     */
    public String paymentMode = "main";
    public UserSession session;
    /**
     * Comes from the launching intent's extras and is sent as the mode query parameter. Compared
     * with AppConstants.upiMethod to decide whether the upiamount view is shown.
     */
    public String transactionType;
    public Context context;
    public EditText amountInput;
    public ProgressDialog progressDialog;
    public Toolbar toolbar;
    public TextView errorText;
    public RadioButton mainRadio, dmrRadio;
    public RadioGroup modeGroup;
    /**
     * When intentFlag is "1", the checksum request and its reply take the UPI-intent path. orderId
     * stays "0" until a server reply supplies one, and later status checks use it.
     */
    public String intentFlag = "0", orderId = "0";
    /**
     * Always this activity, so replies from ApiRequest and LoginRequestHandler are delivered to
     * onResult.
     */
    public ApiCallback paymentListener;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens; showSoftInput switches the window to
        // always-visible after a failed validation.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_paytmaddbal);
        context = AddBalanceActivity.this;
        paymentListener = this;
        session = new UserSession(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.paytmAddWalletTitle);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A failed read, such as a non-String extra causing a ClassCastException on the casts, is
        // recorded to Crashlytics and leaves the field defaults in place.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                transactionType = (String) extras.get(AppConstants.paymentModeIdKey);
                intentFlag = (String) extras.get(AppConstants.typeKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        amountInput = findViewById(R.id.input_amount);
        errorText = findViewById(R.id.errorinputAmount);
        if (transactionType.equals(AppConstants.upiMethod)) {
            findViewById(R.id.upiamount).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.upiamount).setVisibility(View.GONE);
        }
        modeGroup = findViewById(R.id.radiogroupdmr);
        // Main is checked by default. Each wallet whose session flag is not "true" is hidden, and
        // the check moves to the other button. For example, main "false" with dmr "true" leaves
        // only dmr visible and checked. If neither flag is "true", both buttons are invisible and
        // main stays checked.
        modeGroup.check(R.id.main);
        mainRadio = findViewById(R.id.main);
        mainRadio.setText(AppConstants.mainPrefix);
        dmrRadio = findViewById(R.id.dmr);
        dmrRadio.setText(AppConstants.dmrPrefix);
        if (session.getMainWalletStatus().equals("true")) {
            mainRadio.setVisibility(View.VISIBLE);
        } else {
            mainRadio.setVisibility(View.INVISIBLE);
            modeGroup.check(R.id.dmr);
        }
        if (session.getDmrWalletStatus().equals("true")) {
            dmrRadio.setVisibility(View.VISIBLE);
        } else {
            dmrRadio.setVisibility(View.INVISIBLE);
            modeGroup.check(R.id.main);
        }
        // The listener below is set after these checks, so the wallet starts from the checked button.
        paymentMode = modeGroup.getCheckedRadioButtonId() == R.id.dmr ? "dmr" : "main";
        // Only the main and dmr ids change paymentMode, so any other id, such as -1 after
        // clearCheck, leaves the last value.
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.main) {
                    paymentMode = "main";
                } else if (checkedId == R.id.dmr) {
                    paymentMode = "dmr";
                }
            }
        });
        // The six preset buttons and the add button all go to this activity's onClick.
        findViewById(R.id.five_hundred).setOnClickListener(this);
        findViewById(R.id.one_thousand).setOnClickListener(this);
        findViewById(R.id.two_thousand).setOnClickListener(this);
        findViewById(R.id.five_thousand).setOnClickListener(this);
        findViewById(R.id.ten_thousand).setOnClickListener(this);
        findViewById(R.id.twenty_thousand).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // Each preset overwrites the field with a fixed amount and moves the cursor to the
                // end of the text.
                case R.id.five_hundred:
                    amountInput.setText("500");
                    amountInput.setSelection(amountInput.length());
                    break;

                case R.id.one_thousand:
                    amountInput.setText("1000");
                    amountInput.setSelection(amountInput.length());
                    break;

                case R.id.two_thousand:
                    amountInput.setText("2000");
                    amountInput.setSelection(amountInput.length());
                    break;

                case R.id.five_thousand:
                    amountInput.setText("5000");
                    amountInput.setSelection(amountInput.length());
                    break;

                case R.id.ten_thousand:
                    amountInput.setText("10000");
                    amountInput.setSelection(amountInput.length());
                    break;

                case R.id.twenty_thousand:
                    amountInput.setText("20000");
                    amountInput.setSelection(amountInput.length());
                    break;

                // The amount is checked for blank input only. The connection is then checked, the
                // progress message is chosen by intentFlag, and the trimmed amount is posted to
                // the checksum endpoint.
                case R.id.btn_add:
                    if (validateAmount()) {
                        if (NetworkUtils.Connectivity.isConnected(context)) {
                            if(intentFlag.equals("1")){
                                progressDialog.setMessage(getString(R.string.please_wait));
                            } else {
                                progressDialog.setMessage(getString(R.string.msg_redirecting_to_paytm));
                            }
                            showProgressDialog();
                            requestChecksum(session,paymentMode,transactionType,amountInput.getText().toString().trim());

                        } else {
                            SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                            dialog.setTitleText(getString(R.string.oops));
                            dialog.setContentText(getString(R.string.network_conn));
                            dialog.show();
                        }
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Builds the URL as paytmCallbackUrl + orderId + paytmResponseParam + the URL-encoded response
     * and sends it with an empty parameter map. For example, the response "a b&c" is appended as
     * "a+b%26c". The server's reply comes back to onResult.
     */
    public final void verifyTransaction(String orderId, String response) {
        try {
            if (NetworkUtils.Connectivity.isConnected(context)) {
                progressDialog.setMessage(getString(R.string.msg_verifying_status));
                showProgressDialog();
                // URLEncoder.encode throws on a null string, so a missing response is sent as the
                // literal text "null".
                if (response == null) {
                    response = "null";
                }
                HashMap<String, String> paramsMap = new HashMap<>();
                String url = AppConstants.paytmCallbackUrl+orderId+AppConstants.paytmResponseParam+URLEncoder.encode(response,"UTF-8");
                ApiRequest.getInstance(context).sendRequest(paymentListener,url,paramsMap);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


/**
 * Both helpers check isShowing first, so calling them twice in a row has no extra effect.
 */
public final void hideProgressDialog() {
	if (progressDialog.isShowing()) {
		progressDialog.dismiss();
	}
}

public final void showProgressDialog() {
	if (!progressDialog.isShowing()) {
		progressDialog.show();
	}
}

/**
 * The keyboard mode changes only if the view actually takes focus.
 */
public final void showSoftInput(View view) {
	if (view.requestFocus()) {
	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);}
}

public final boolean validateAmount() {
	try {
		// Input of only spaces trims to length 0 and is rejected like empty input. Any other text
		// passes, and the error label is hidden again.
		if (amountInput.getText().toString().trim().length() < 1) {
			errorText.setText(getString(R.string.err_msg_rbl_amt));
			errorText.setVisibility(View.VISIBLE);
			showSoftInput(amountInput);
			return false;
		}
		errorText.setVisibility(View.GONE);
		return true;
	} catch (Exception e) {
		e.printStackTrace();
		FirebaseCrashlytics.getInstance().log(TAG);
		FirebaseCrashlytics.getInstance().recordException(e);
		return false;
	}
}
    /**
     * Requests the Paytm checksum parameters for the given amount from the server.
     */
    public void requestChecksum(UserSession userData, String requestCode,String serviceId,String amount) {
        try {
            // A new client is built for each request, and the only form field in the body is
            // TXN_AMOUNT.
            OkHttpClient client = new OkHttpClient().newBuilder().build();
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("TXN_AMOUNT",amount)
                    .build();
            // The caller passes paymentMode as requestCode and transactionType as serviceId, so a
            // call with "dmr" ends the URL with "&type=dmr&mode=" followed by the method.
            // intentFlag "1" picks the upiintent endpoint instead of the plain one.
            String urlParams = null;
            if(intentFlag.equals("1")) {
                 urlParams = AppConstants.apiBaseUrl + "/paytmchecksumupiintent?" + AppConstants.apiTokenKey +
                        "=" + userData.getApiToken() + "&format=json&type=" + requestCode
                        + "&mode=" + serviceId;
            }  else {
                 urlParams = AppConstants.apiBaseUrl + "/paytmchecksum?" + AppConstants.apiTokenKey +
                        "=" + userData.getApiToken() + "&format=json&type=" + requestCode
                        + "&mode=" + serviceId;
            }
            // The full URL is logged only while AppConstants.initialized is true.
            if(AppConstants.initialized){
                Log.e("U",urlParams);
            }
            Request request = new Request.Builder()
                    .url(urlParams)
                    .method("POST", body)
                    .build();
            // enqueue returns at once and runs the callbacks on an OkHttp background thread, which
            // is why UI work inside them goes through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a transport failure the progress dialog is cleared and the network message
                    // is shown.
                    hideProgressDialog();
                    e.printStackTrace();
                    // The ERROR status matches none of the named branches in onResult, so it shows
                    // an error dialog with the network message.
                    runOnUiThread(() -> onResult("ERROR", getString(R.string.network_conn)));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        hideProgressDialog();
                        if(AppConstants.initialized){
                            Log.e("R",response.toString());
                        }
                        ResponseBody responseBody = response.body();
                        // A non-2xx status becomes an exception that the catch below reports as an
                        // error, so neither handler runs.
                        if (!response.isSuccessful())
                            throw new IOException("Unexpected code " + response);

                        if (responseBody != null) {
                            // The flag is read again here through the static accessor to choose
                            // how the reply body is handled.
                            if(getIntentFlag(AddBalanceActivity.this).equals("1")){
                                // Read here, then handled on the UI thread, where its dialog and chooser start.
                                String upiResponse = responseBody.string();
                                runOnUiThread(() -> launchUpiIntent(upiResponse));
                            } else {
                                // The body is read on the background thread, and
                                // onPaytmParamsReceived moves its own work onto the UI thread.
                                onPaytmParamsReceived(responseBody.string());
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        runOnUiThread(() -> onResult("ERROR", AppConstants.internalServerErrorMessage));
                    }
                }
            });
        }catch(Exception e){
            hideProgressDialog();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * These static accessors let the anonymous callback classes read and write the activity's
     * state. setOrderId returns the id it stored.
     */
    public static String getIntentFlag(AddBalanceActivity activity){
        return activity.intentFlag;
    }

    public static String getOrderId(AddBalanceActivity activity) {
        return activity.orderId;
    }

    public static String setOrderId(AddBalanceActivity activity, String orderId) {
        activity.orderId = orderId;
        return orderId;
    }

    /**
     * Parses the checksum reply on the UI thread. getString throws JSONException if any of the
     * eleven keys is missing, and the catch at the end only logs it, so no gateway call follows.
     * The progress dialog was already hidden in onResponse.
     */
    public void onPaytmParamsReceived(String response){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                JSONObject jsonObject = new JSONObject(response);
                e.l.a.d_2 Order;
                e.l.a.e_2 pgService;
                pgService = e.l.a.e_2.c();
                Toast.makeText(context,R.string.msg_redirecting_to_paytm,Toast.LENGTH_LONG).show();
                HashMap<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("MID",jsonObject.getString("MID"));
                paramMap.put("ORDER_ID",jsonObject.getString("ORDER_ID"));
                paramMap.put("CUST_ID",jsonObject.getString("CUST_ID"));
                paramMap.put("MOBILE_NO",jsonObject.getString("MOBILE_NO"));
                paramMap.put("EMAIL",jsonObject.getString("EMAIL"));
                paramMap.put("CHANNEL_ID",jsonObject.getString("CHANNEL_ID"));
                paramMap.put("TXN_AMOUNT",jsonObject.getString("TXN_AMOUNT"));
                paramMap.put("WEBSITE",jsonObject.getString("WEBSITE"));
                paramMap.put("INDUSTRY_TYPE_ID",jsonObject.getString("INDUSTRY_TYPE_ID"));
                paramMap.put("CALLBACK_URL",jsonObject.getString("CALLBACK_URL"));
                paramMap.put("CHECKSUMHASH",jsonObject.getString("CHECKSUMHASH"));
                // ORDER_ID is stored so that callbacks without their own bundle can still verify
                // the right order.
                setOrderId(AddBalanceActivity.this,jsonObject.getString("ORDER_ID"));
                if(AppConstants.initialized){
                    Log.e("paramMap", paramMap.toString());
                }

                    // The map is wrapped in e.l.a.d_2 and passed to pgService.g. pgService.h then
                    // receives the context, two true flags and the callback object below.
                    Order = new e.l.a.d_2(paramMap);
                pgService.g(Order, null);

                pgService.h(context,true,true,new e.l.a.f_2 ()
                {

                @Override
                public void a() {
                    // Every callback below forwards to verifyTransaction. Callbacks a, b, c, e and
                    // g use the stored orderId with a fixed or built message.
                    postStatusFor(AddBalanceActivity.this,getOrderId(AddBalanceActivity.this),"onBackPressedCancelTransaction");

                }

                @Override
                public void b() {
                    postStatusFor(AddBalanceActivity.this,getOrderId(AddBalanceActivity.this),"networkNotAvailable");

                }

                @Override
                public void c(int errorCode, String errorMessage, String inErrorUrl) {
                     // The message is built with no separators. For example, code 5, message "x"
                     // and URL "u" produce "error_code 5msg xF_URL u".
                     postStatusFor(AddBalanceActivity.this,getOrderId(AddBalanceActivity.this),"error_code "+errorCode+"msg "+errorMessage+"F_URL "+inErrorUrl);
                }

                @Override
                public void d(String inErrorUrl, Bundle inErrorBundle) {
                    // Callbacks d and f take the order id from the bundle's ORDERID entry and send
                    // the bundle's toString as the response.
                    String orderid = inErrorBundle.getString("ORDERID");
                    postStatusFor(AddBalanceActivity.this,orderid,inErrorBundle.toString());
                }

                @Override
                public void e(String inInfoMessage) {
                    postStatusFor(AddBalanceActivity.this,getOrderId(AddBalanceActivity.this),inInfoMessage);
                }


            @Override
            public void f(Bundle inTransactionBundle) {
                    String orderid = inTransactionBundle.getString("ORDERID");
                    postStatusFor(AddBalanceActivity.this,orderid,inTransactionBundle.toString());
            }

                @Override
                public void g(String html) {
                    postStatusFor(AddBalanceActivity.this,getOrderId(AddBalanceActivity.this),html);

                }
            });
                } catch(Exception e){
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
    }
    
    /**
     * A static bridge that the anonymous callback classes use to call verifyTransaction on a given
     * activity.
     */
    public static void postStatusFor(AddBalanceActivity activity, String orderid, String inTransactionBundle) {
        activity.verifyTransaction(orderid,inTransactionBundle);
    }

    /**
     * Sets the wallet on the given activity and returns the same string.
     */
    public static String setPaymentMode(AddBalanceActivity activity, String s) {
        activity.paymentMode = s;
        return s;
    }
    
    public static void hideProgressFor(AddBalanceActivity activity) {
        activity.hideProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if(AppConstants.initialized){
                Log.e("Payment", requestCode + " resultCode = " + resultCode + " data = " + data);
            }
            // Results from the chooser started with request code 4400 and from any other request
            // code are handled the same way. The stored orderId is verified with the returned data
            // string, or with "null" when no data came back. A null getDataString is also turned
            // into "null" by verifyTransaction.
            if (requestCode == 4400) {
                if (data != null) {
                    verifyTransaction(this.orderId, data.getDataString());
                } else {
                    verifyTransaction(this.orderId,"null");
                }
            } else {
                if (data != null) {
                    verifyTransaction(orderId, data.getDataString());
                } else {
                    verifyTransaction(orderId, "null");
                }
            }
        }catch(Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    @Override
    public void onResult(String status,String response) {
        try {
            // Status strings are matched exactly and case-sensitively. refreshBalance also passes
            // this activity as the callback, so its reply is dispatched here too.
            hideProgressDialog();
            // ORDERID triggers a balance refresh, shows a thank-you dialog with the response text,
            // and clears the amount field.
            if (status.equals("ORDERID")) {
                refreshBalance();
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText(getString(R.string.thank_you));
                dialog.setContentText(response);
                dialog.show();
                amountInput.setText("");
            } else if (status.equals("SUCCESS")) {
                // SUCCESS only notifies AppConstants.paytmConfig when it is set, and shows no
                // dialog.
                if (AppConstants.paytmConfig != null) {
                    AppConstants.paytmConfig.onUpdate(session,null,"","");
                }
            } else if (status.equals("PENDING")) {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText(status);
                dialog.setContentText(response);
                dialog.show();
                amountInput.setText("");
            }  else if (status.equals("FAILED")) {
                 SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText(status);
                dialog.setContentText(response);
                dialog.show();
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText(status);
                dialog.setContentText(response);
                dialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void refreshBalance() {
        try {
            if (NetworkUtils.Connectivity.isConnected(context)) {
                // The login request is rebuilt from the stored session values with the refresh
                // flag set to true, and its reply goes to onResult.
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put(AppConstants.uidKey, session.getUserId());
                paramsMap.put(AppConstants.pwdKey, session.getPassword());
                paramsMap.put(AppConstants.ipKey, session.getIpAddress());
                paramsMap.put(AppConstants.regIdKey, session.getRegId());
                paramsMap.put(AppConstants.formatKey, AppConstants.jsonKey);
                LoginRequestHandler.getInstance(context).sendLoginRequest(paymentListener,session.getUserId(), session.getPassword(),true, AppConstants.loginUrl, paramsMap);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    public void launchUpiIntent(String response) {
        try {
            // These defaults mean a reply without statuscode fails the SUCCESS check and shows a
            // warning dialog titled with an empty string and the text "0".
            String status = "0";
            String statuscode = "";
            JSONObject object = new JSONObject(response);
            if(object.has("statuscode")){
                statuscode = object.getString("statuscode");
            }
            if(object.has("status")){
                status = object.getString("status");
            }
            if(statuscode.equals("SUCCESS")){
                if(object.has("paytmintent_response")) {
                    // paytmintent_response, body and deepLinkInfo are each JSON encoded inside a
                    // string, so each layer is parsed again. A missing layer throws JSONException,
                    // which the catch below only logs. If statuscode is SUCCESS but
                    // paytmintent_response is absent, nothing happens.
                    JSONObject responseUpi = new JSONObject(object.getString("paytmintent_response"));
                    JSONObject bodyObject = new JSONObject(responseUpi.getString("body"));
                    JSONObject deepLinkinfo = new JSONObject(bodyObject.getString("deepLinkInfo"));
                    String deepLink = "upi://pay";
                    if(deepLinkinfo.has("deepLink")){
                        deepLink = deepLinkinfo.getString("deepLink");
                    }
                    if(deepLinkinfo.has("orderId")){
                        orderId = deepLinkinfo.getString("orderId");
                    } else {
                        orderId = "0";
                    }

                    // An empty deepLink from the server skips the chooser. The chosen app's result
                    // returns to onActivityResult with request code 4400 and is then verified.
                    if (deepLink.length() > 0) {
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(deepLink));
                        startActivityForResult(Intent.createChooser(i, "Pay with..."), 4400, null);
                    }
                }
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(statuscode);
                dialog.setContentText(status);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
