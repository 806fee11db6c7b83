/*
 * Collects a refund OTP and checks that it is not blank after trimming. It then posts the OTP
 * together with the API token and the transaction id from the launching intent, through
 * TransactionStatusHandler, with this activity as the callback. The URL depends on the provider
 * name saved in the session. From submit until onResult, a progress dialog that cannot be
 * cancelled covers the screen. onResult then dismisses it and shows either success, which leads
 * back to the history, or the server's message.
 */
package com.galvizo.ipaydmr.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galvizo.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import app.callback.ApiCallback;
import app.constants.AppConstants;
import app.constants.NetworkUtils;
import app.remit.request.TransactionStatusHandler;
import app.session.UserSession;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The refund OTP screen. HistoryAdapter opens it with the transaction's DMT id
 * ("beneficiary_id"), its transaction id ("otpReference") and its unique id (acno). The OTP is
 * posted with the DMT id to the verify-refund endpoint of the session's provider; the activity is
 * its own ApiCallback, so the answer arrives in onResult.
 */
public class IPayOTPActivity extends AppCompatActivity implements View.OnClickListener, ApiCallback {
    public static final String TAG = IPayOTPActivity.class.getSimpleName();
    public Toolbar toolbar;

    public Context context;
    public UserSession userSession;
    public ProgressDialog progressDialog;

    public EditText otpInput;
    public TextView otpError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_ipay_otp);
            // The activity itself is the context because the dialogs need an activity window and
            // the success handler casts it back to Activity.
            context = IPayOTPActivity.this;
            // The application context is enough for reading the session preferences.
            userSession = new UserSession(getApplicationContext());
            progressDialog = new ProgressDialog(context);
            // Because the dialog cannot be cancelled, once it is shown only onResult takes it
            // down.
            progressDialog.setCancelable(false);

            toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle("Refund OTP");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            otpInput = findViewById(R.id.input_otp);
            otpError = findViewById(R.id.errorinputotp);
            // The activity is the click listener for the button, so onClick checks the view id.
            findViewById(R.id.btn_submit).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // With &&, validation runs only for the submit button, and the request is sent only
            // when validateOtp returns true.
            if (view.getId() == R.id.btn_submit && validateOtp()) {
                submitRefundOtp(otpInput.getText().toString().trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The text is trimmed before the length check, so an input of "  " has length 0 and shows the
     * error with focus on the field. A valid entry hides any error shown earlier.
     */
    public final boolean validateOtp() {
        if (otpInput.getText().toString().trim().length() < 1) {
            otpError.setText(getString(R.string.err_msg_otp));
            otpError.setVisibility(View.VISIBLE);
            otpInput.requestFocus();
            return false;
        }
        otpError.setVisibility(View.GONE);
        return true;
    }

    /**
     * Sends the API token, the row's DMT id, the OTP and the format. The URL depends on the
     * session's provider name, as for the send step in HistoryAdapter.
     */
    public final void submitRefundOtp(String otp) {
        try {
            // When offline, nothing is sent and no progress dialog appears. A warning is shown
            // instead.
            if (NetworkUtils.Connectivity.isConnected(context)) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.apiTokenKey, userSession.getApiToken());
                // The transaction id parameter carries the intent's beneficiary_id extra.
                // getStringExtra returns null when that extra is absent.
                params.put(AppConstants.txnIdKey, getIntent().getStringExtra("beneficiary_id"));
                params.put(AppConstants.otpKey, otp);
                params.put(AppConstants.formatKey, AppConstants.jsonKey);
                // The URL starts empty and stays empty when the provider name matches neither
                // known provider, for example when providername was never saved.
                String url = "";
                if (userSession.getProviderName().equals(AppConstants.ipayProviderName)) {
                    url = AppConstants.ipayVerifyRefundOtpUrl;
                } else if (userSession.getProviderName().equals(AppConstants.dmr6Name)) {
                    url = AppConstants.dmr6VerifyRefundOtpUrl;
                }
                // The reply comes back through onResult on this same instance.
                TransactionStatusHandler.getInstance(context).sendRequest(this, url, params);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {
            // The screen tag is logged before the exception is recorded, so the report shows which
            // screen failed.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * "TXN" shows success; OK opens the history again, so it reloads, and closes this screen. Any
     * other status shows the server's message and keeps the screen for another try.
     */
    @Override
    public void onResult(String status, String message) {
        try {
            // The dialog is dismissed first, so every outcome frees the screen.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Only the exact status TXN counts as success. Any other status, such as ELSE or
            // ERROR, takes the warning branch and shows its message.
            if (status.equals("TXN")) {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText(getString(R.string.success));
                dialog.setContentText(message);
                dialog.setConfirmText(getString(R.string.ok));
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog clickedDialog) {
                        clickedDialog.dismissWithAnimation();
                        // The history screen starts before this one finishes. The new history
                        // screen fetches its rows again in onCreate, so the refunded transaction
                        // appears with its current state.
                        startActivity(new Intent(context, IPayTabsActivity.class));
                        ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        ((Activity) context).finish();
                    }
                });
                dialog.show();
            } else {
                // The screen stays open with the OTP still entered, so the user can correct it and
                // submit again.
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
