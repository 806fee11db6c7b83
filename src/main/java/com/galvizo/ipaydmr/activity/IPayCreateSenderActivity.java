/*
 * Builds a sender registration form from the entries in RemitterRegistry, shows only the rows
 * those entries describe, and sends the entered values in two requests through RemitterApi.
 * setupViews inflates the layout and fills formFields, and every lookup helper and validator reads
 * that list, so it must run before any of them. A click on Send OTP runs the validators in order
 * and posts the field values, and a click on Add also checks the OTP and posts it with the
 * session's remitter id. Both requests show the shared progress dialog and report back through
 * onResult, which dismisses it and picks the next screen state from the result code and the
 * session's remit flag.
 */
package com.galvizo.ipaydmr.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.galvizo.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.constants.AppConstants;
import app.constants.NetworkUtils;
import app.callback.ApiCallback;
import app.remit.data.RemitterRegistry;
import app.remit.model.RemitResult;
import app.remit.request.RemitterApi;
import app.session.UserSession;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Two-step sender registration: the dynamic fields (from RemitterRegistry) are submitted to
 * request an OTP, and then the OTP is submitted to validate the remitter. The server's answer
 * decides the next step in onResult.
 */
public class IPayCreateSenderActivity extends AppCompatActivity implements View.OnClickListener,ApiCallback {

    /**
     * Created as non-cancelable in setupViews, so the user can't back out of it while it shows. It
     * is shown only through showProgressDialog and dismissed only through dismissProgressDialog,
     * and both check isShowing first.
     */
    public ProgressDialog progressDialog;
    /**
     * Used for the connectivity check, for RemitterApi.getInstance, and as the parent of every
     * SweetAlertDialog shown here. It stays null until setupViews runs.
     */
    public Context context;
    /**
     * Written to the Crashlytics log just before an exception is recorded by the lookup helpers
     * and the two request methods, so each recorded exception is tagged with this activity's
     * simple class name.
     */
    public static final String TAG = IPayCreateSenderActivity.class.getSimpleName();
    /**
     * Built from the application context in setupViews. Requests read the API token, mobile and
     * provider name from it, the Add step also reads the remitter id, and onResult reads the remit
     * flag.
     */
    public UserSession session;

    /**
     * Each error label sits under its input and is shown by the matching validator. It is hidden
     * again when the value passes or when the watcher sees the input emptied.
     */
    public TextView usernameError, field1Error, field2Error, field3Error, field4Error, field5Error, field6Error, field7Error,
            field8Error, field9Error, field10Error, field11Error, field12Error, field13Error, field14Error, field15Error,
            otpError;

    /**
     * fieldNInput pairs with keyFieldN, fieldNError and the layout ids input_fieldN and fieldN.
     * The number is the only link between the view, its registry entry and its validator.
     */
    public EditText usernameInput, field1Input, field2Input, field3Input, field4Input, field5Input, field6Input, field7Input,
            field8Input, field9Input, field10Input, field11Input, field12Input, field13Input, field14Input, field15Input,
            otpInput;

    /**
     * Joined with the field's title to form every field error. With a title of City the label
     * reads "Please enter the City", for a value that is too short and for one that is too long
     * alike.
     */
    public String errorPrefix = "Please enter the ";

    public Toolbar toolbar;

    /**
     * Set to this activity in setupViews and handed to RemitterApi.request, so onResult below
     * receives every response.
     */
    public ApiCallback callback;
    /**
     * The row that holds the OTP input. It is hidden by setupViews and shown only by onResult's
     * first branch.
     */
    public LinearLayout otpLayout;
    /**
     * Holds copies of the registry entries whose pending flag was true, rebuilt by each
     * loadVisibleFields call. isFieldVisible, isFieldRequired, getFieldLimit and getFieldProperty
     * all scan it. While it is null or empty they answer false, 0 or "".
     */
    public List<RemitResult> formFields;
    /**
     * These four values must match the literal strings that getFieldProperty compares against.
     * Changing one here without changing the matching literal there makes the lookup return "".
     */
    public String keyTitle = "title";
    public String keyDefaultValue = "defaultvalue";
    public String keyType = "type";
    public String keyParameterName = "parametername";

    /**
     * Matched against RemitResult.getCode() in every lookup. A registry entry drives row N only
     * when its code equals the string held in keyFieldN.
     */
    public String keyField1 = "field1";
    public String keyField2 = "field2";
    public String keyField3 = "field3";
    public String keyField4 = "field4";
    public String keyField5 = "field5";
    public String keyField6 = "field6";
    public String keyField7 = "field7";
    public String keyField8 = "field8";
    public String keyField9 = "field9";
    public String keyField10 = "field10";
    public String keyField11 = "field11";
    public String keyField12 = "field12";
    public String keyField13 = "field13";
    public String keyField14 = "field14";
    public String keyField15 = "field15";

    static {
        // Turns on AppCompat's loading of vector drawables from resources for the whole process.
        // It runs once, when the class is first loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Scans the whole list without breaking, so if two entries share a code the last one decides.
     * A field whose code is absent returns false, and any exception during the scan returns
     * whatever isShow held by then.
     */
    public final boolean isFieldVisible(String field) {
        boolean isShow = false;
        try {
            if (formFields == null) {
                isShow = false;
            } else if (formFields.size() <= 0) {
                isShow = false;
            } else {
                for (int i = 0; i < formFields.size(); i++) {
                    if (formFields.get(i).getCode().equals(field)) {
                        // formFields holds only entries copied while their pending flag was true,
                        // so the flag read here is that copied value.
                        isShow = formFields.get(i).isPending();
                    }
                }
            }
            return isShow;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return isShow;
        }
    }
    /**
     * A field counts as required when its isSuccess flag is set. Fields missing from formFields
     * return false, which makes their validator pass without looking at the input.
     */
    public final boolean isFieldRequired(String field) {
        boolean isRequired = false;
        try {
            if (formFields == null) {
                isRequired = false;
            } else if (formFields.size() <= 0) {
                isRequired = false;
            } else {
                for (int i = 0; i < formFields.size(); i++) {
                    if (formFields.get(i).getCode().equals(field)) {
                        isRequired = formFields.get(i).isSuccess(); //mandatory field
                    }
                }
            }
            return isRequired;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return isRequired;
        }
    }

    /**
     * Maps "min" to the entry's retry count and "max" to its max retries. Any other key, or a
     * field code that isn't found, leaves limit at 0, and the validators read 0 as "no bound".
     */
    public final int getFieldLimit(String field, String key) {
        int i, limit = 0;
        try {
            if (formFields == null) {
                return 0;
            } else if (formFields.size() <= 0) {
                return 0;
            } else {
                // As in the other lookups, there is no break, so with duplicate codes the last
                // matching entry's numbers are returned.
                for (i = 0; i < formFields.size(); i++) {
                    if (formFields.get(i).getCode().equals(field)) {
                        if (key.equals("min")) {
                            limit = formFields.get(i).getRetryCount();
                        } else if (key.equals("max")) {
                            limit = formFields.get(i).getMaxRetries();
                        }
                    }
                }
            }
            return limit;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return limit;
        }
    }

    /**
     * Must run before the other lookups, since they read only formFields and never the registry.
     * It returns the same list it stores in the field.
     */
    public final List<RemitResult> loadVisibleFields() {
        int i;
        // The list is replaced before the try, so an exception part way through leaves formFields
        // holding the entries copied up to that point instead of the previous list.
        formFields = new ArrayList<>();

        try {
            if (RemitterRegistry.remitResults != null) {
                if (RemitterRegistry.remitResults.size() > 0) {
                    for (i = 0; i < RemitterRegistry.remitResults.size(); i++) {
                        // Only entries with the pending flag reach formFields, which is what makes
                        // a row visible in setupViews and eligible to be sent by requestOtp.
                        if (RemitterRegistry.remitResults.get(i).isPending()) {

                            // Each entry is copied field by field into a new RemitResult, so
                            // setters called later on formFields entries act on these copies and
                            // not on the registry's objects.
                            RemitResult result = new RemitResult();
                            result.setCode(RemitterRegistry.remitResults.get(i).getCode());
                            result.setMessage(RemitterRegistry.remitResults.get(i).getMessage());
                            result.setReference(RemitterRegistry.remitResults.get(i).getReference());
                            result.setSuccess(RemitterRegistry.remitResults.get(i).isSuccess());
                            result.setRetryCount(RemitterRegistry.remitResults.get(i).getRetryCount());
                            result.setMaxRetries(RemitterRegistry.remitResults.get(i).getMaxRetries());
                            result.setStatus(RemitterRegistry.remitResults.get(i).getStatus());
                            result.setDetail(RemitterRegistry.remitResults.get(i).getDetail());
                            result.setPending(RemitterRegistry.remitResults.get(i).isPending());
                            result.setTransactionId(RemitterRegistry.remitResults.get(i).getTransactionId());
                            result.setRemark(RemitterRegistry.remitResults.get(i).getRemark());

                            formFields.add(result);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return formFields;
    }
    /**
     * Maps each property key onto an entry getter: title to message, type to reference,
     * defaultvalue to detail and parametername to transactionId. An unknown key or a missing code
     * returns "".
     */
    public final String getFieldProperty(String field, String key) {
        String value = "";

        try {
            int i;
            if (formFields != null) {
                if (formFields.size() > 0) {
                    for (i = 0; i < formFields.size(); i++) {
                        if (formFields.get(i).getCode().equals(field)) {
                            if (key.equals("title")) {
                                // If the getter returns null, value becomes null. Callers that
                                // call length() or equals() on it then throw into their own catch
                                // blocks.
                                value = formFields.get(i).getMessage();
                            } else if (key.equals("type")) {
                                value = formFields.get(i).getReference();
                            } else if (key.equals("defaultvalue")) {
                                value = formFields.get(i).getDetail();
                            } else if (key.equals("parametername")) {
                                value = formFields.get(i).getTransactionId();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return value;
    }
    /**
     * Safe to call when nothing is showing, which lets onResult call it unconditionally. It needs
     * progressDialog to exist, so setupViews must have run.
     */
    public final void dismissProgressDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
    /**
     * Posts the first step. onClick calls it only after validateUsername and all fifteen field
     * validators have passed.
     */
    public final void requestOtp() {
        try {
            if (NetworkUtils.Connectivity.isConnected(context)) {
                progressDialog.setMessage(AppConstants.waitMessage);
                // The dialog is shown before posting, and onResult dismisses it, so
                // every request path is expected to end in that callback.
                showProgressDialog();
                Map<String, String> params = new HashMap<String, String>();
                // These three entries go with every OTP request. The mobile is taken from the
                // session, not from usernameInput, so editing that input changes validation but
                // not the value sent.
                params.put(AppConstants.apiTokenKey, session.getApiToken());
                params.put("mobile", session.getMobile());
                params.put(AppConstants.formatKey, AppConstants.jsonKey);

                // Each visible field is sent under the server name stored in its parametername
                // property, with trimmed text. HashMap.put replaces an earlier value under the
                // same key, so if two fields share a parameter name, the higher-numbered field's
                // text is the one sent.
                if (isFieldVisible(keyField1)) {
                    params.put(getFieldProperty(keyField1, keyParameterName), field1Input.getText().toString().trim());
                }
                if (isFieldVisible(keyField2)) {
                    params.put(getFieldProperty(keyField2, keyParameterName), field2Input.getText().toString().trim());
                }
                if (isFieldVisible(keyField3)) {
                    params.put(getFieldProperty(keyField3, keyParameterName), field3Input.getText().toString().trim());
                }
                if (isFieldVisible(keyField4)) {
                    params.put(getFieldProperty(keyField4, keyParameterName), field4Input.getText().toString().trim());
                }
                if (isFieldVisible(keyField5)) {
                    params.put(getFieldProperty(keyField5, keyParameterName), field5Input.getText().toString().trim());
                }
                if (isFieldVisible(keyField6)) {
                    params.put(getFieldProperty(keyField6, keyParameterName), field6Input.getText().toString().trim());
                }
                if (isFieldVisible(keyField7)) {
                    params.put(getFieldProperty(keyField7, keyParameterName), field7Input.getText().toString().trim());
                }
                if (isFieldVisible(keyField8)) {
                    params.put(getFieldProperty(keyField8, keyParameterName), field8Input.getText().toString().trim());
                }
                if (isFieldVisible(keyField9)) {
                    params.put(getFieldProperty(keyField9, keyParameterName), field9Input.getText().toString().trim());
                }
                if (isFieldVisible(keyField10)) {
                    params.put(getFieldProperty(keyField10, keyParameterName), field10Input.getText().toString().trim());
                }
                if (isFieldVisible(keyField11)) {
                    params.put(getFieldProperty(keyField11, keyParameterName), field11Input.getText().toString().trim());
                }
                if (isFieldVisible(keyField12)) {
                    params.put(getFieldProperty(keyField12, keyParameterName), field12Input.getText().toString().trim());
                }
                if (isFieldVisible(keyField13)) {
                    params.put(getFieldProperty(keyField13, keyParameterName), field13Input.getText().toString().trim());
                }
                if (isFieldVisible(keyField14)) {
                    params.put(getFieldProperty(keyField14, keyParameterName), field14Input.getText().toString().trim());
                }
                if (isFieldVisible(keyField15)) {
                    params.put(getFieldProperty(keyField15, keyParameterName), field15Input.getText().toString().trim());
                }

                // The provider name picks which remitter URL receives the same params. A provider
                // matching neither constant posts nothing. A null provider name throws here and
                // lands in the catch below.
                if (session.getProviderName().equals(AppConstants.ipayProviderName)) {
                    RemitterApi.getInstance(context)
                            .request(callback, AppConstants.ipayRemitterUrl, params);
                } else if (session.getProviderName().equals(AppConstants.dmr6Name)) {
                    RemitterApi.getInstance(context)
                            .request(callback, AppConstants.dmr6RemitterUrl, params);
                }
            } else {
                // Offline, the progress dialog was never shown, so only this warning appears and
                // nothing further happens until the user taps again.
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(getString(R.string.network_conn));
                messageDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * Runs from onCreate and again from two branches of onResult. Each run inflates a fresh
     * layout, creates a new progress dialog and session, and re-reads the registry, so the form
     * returns to its first-step state. A throw anywhere skips the remaining steps, including the
     * button and watcher wiring.
     */
    public final void setupViews() {
        try {
            // setContentView has to come first, because every findViewById below looks in this
            // layout.
            setContentView(R.layout.activity_ipay_remitter);

            // Both fields point at this activity. Requests report back to onResult, and
            // the dialogs cast context to Activity to finish it.
            context = this;
            callback = this;

            // A new dialog is created on each run, replacing the reference to any dialog made by
            // an earlier run.
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);

            // Find the Toolbar
            toolbar = findViewById(R.id.toolbar);
            // Create a new session instance
            session = new UserSession(getApplicationContext());
            // Set the Toolbar Title
            toolbar.setTitle(getResources().getString(R.string.add_remitter));
            // Setting Toolbar over the support actionbar
            setSupportActionBar(toolbar);
            // Setup up the Toolbar
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
            // The toolbar arrow goes through onBackPressed, so it behaves like the system back
            // key.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // Looked up, but not used anywhere else in this class.
            CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinatorabout);

            // Has to run before the field blocks below, because isFieldVisible and
            // getFieldProperty read only formFields.
            loadVisibleFields();

            usernameInput = findViewById(R.id.input_username);
            // The username starts as the session's mobile, so it normally already passes
            // validateUsername's length rule.
            usernameInput.setText(session.getMobile());
            usernameError = findViewById(R.id.errorinputUserName);

            // Each of the fifteen blocks from here on has the same shape. It looks up the input
            // and its error label, then either shows the row container fieldN and configures it,
            // or hides the container with GONE so it takes no space.
            field1Input = findViewById(R.id.input_field1);
            field1Error = findViewById(R.id.errorinputfield1);
            if (isFieldVisible(keyField1)) {
                findViewById(R.id.field1).setVisibility(View.VISIBLE);
                // The entry's title becomes the hint, which is also the text that follows
                // errorPrefix in this field's error messages.
                field1Input.setHint(getFieldProperty(keyField1, keyTitle));

                // A default is written into the input only when it is non-empty and not the
                // four-character string "null". A default of "null" therefore leaves the input
                // blank.
                if (getFieldProperty(keyField1, keyDefaultValue).length() > 0 &&
                        !getFieldProperty(keyField1, keyDefaultValue).equals("null")) {
                    field1Input.setText(getFieldProperty(keyField1, keyDefaultValue));
                }

                // Only "text" and "numeric" change the keyboard. Any other type string keeps the
                // input type set in the layout.
                if (getFieldProperty(keyField1, keyType).equals("text")) {
                    field1Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(keyField1, keyType).equals("numeric")) {
                    field1Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                // Hidden rows stay in the view tree and still get a watcher below. Their text is
                // never sent, because requestOtp checks isFieldVisible before reading each input.
                findViewById(R.id.field1).setVisibility(View.GONE);
            }

            field2Input = findViewById(R.id.input_field2);
            field2Error = findViewById(R.id.errorinputfield2);
            if (isFieldVisible(keyField2)) {
                findViewById(R.id.field2).setVisibility(View.VISIBLE);
                field2Input.setHint(getFieldProperty(keyField2, keyTitle));

                if (getFieldProperty(keyField2, keyDefaultValue).length() > 0 &&
                        !getFieldProperty(keyField2, keyDefaultValue).equals("null")) {
                    field2Input.setText(getFieldProperty(keyField2, keyDefaultValue));
                }

                if (getFieldProperty(keyField2, keyType).equals("text")) {
                    field2Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(keyField2, keyType).equals("numeric")) {
                    field2Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field2).setVisibility(View.GONE);
            }

            // Fields 2 through 15 repeat field1's steps with their own ids and keys, so a change
            // to the rule for one row must be made in all fifteen blocks to keep them alike.
            field3Input = findViewById(R.id.input_field3);
            field3Error = findViewById(R.id.errorinputfield3);
            if (isFieldVisible(keyField3)) {
                findViewById(R.id.field3).setVisibility(View.VISIBLE);
                field3Input.setHint(getFieldProperty(keyField3, keyTitle));

                if (getFieldProperty(keyField3, keyDefaultValue).length() > 0 &&
                        !getFieldProperty(keyField3, keyDefaultValue).equals("null")) {
                    field3Input.setText(getFieldProperty(keyField3, keyDefaultValue));
                }

                if (getFieldProperty(keyField3, keyType).equals("text")) {
                    field3Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(keyField3, keyType).equals("numeric")) {
                    field3Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field3).setVisibility(View.GONE);
            }

            field4Input = findViewById(R.id.input_field4);
            field4Error = findViewById(R.id.errorinputfield4);
            if (isFieldVisible(keyField4)) {
                findViewById(R.id.field4).setVisibility(View.VISIBLE);
                field4Input.setHint(getFieldProperty(keyField4, keyTitle));

                if (getFieldProperty(keyField4, keyDefaultValue).length() > 0 &&
                        !getFieldProperty(keyField4, keyDefaultValue).equals("null")) {
                    field4Input.setText(getFieldProperty(keyField4, keyDefaultValue));
                }

                if (getFieldProperty(keyField4, keyType).equals("text")) {
                    field4Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(keyField4, keyType).equals("numeric")) {
                    field4Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field4).setVisibility(View.GONE);
            }

            field5Input = findViewById(R.id.input_field5);
            field5Error = findViewById(R.id.errorinputfield5);
            if (isFieldVisible(keyField5)) {
                findViewById(R.id.field5).setVisibility(View.VISIBLE);
                field5Input.setHint(getFieldProperty(keyField5, keyTitle));

                if (getFieldProperty(keyField5, keyDefaultValue).length() > 0 &&
                        !getFieldProperty(keyField5, keyDefaultValue).equals("null")) {
                    field5Input.setText(getFieldProperty(keyField5, keyDefaultValue));
                }

                if (getFieldProperty(keyField5, keyType).equals("text")) {
                    field5Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(keyField5, keyType).equals("numeric")) {
                    field5Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field5).setVisibility(View.GONE);
            }

            field6Input = findViewById(R.id.input_field6);
            field6Error = findViewById(R.id.errorinputfield6);
            if (isFieldVisible(keyField6)) {
                findViewById(R.id.field6).setVisibility(View.VISIBLE);
                field6Input.setHint(getFieldProperty(keyField6, keyTitle));

                if (getFieldProperty(keyField6, keyDefaultValue).length() > 0 &&
                        !getFieldProperty(keyField6, keyDefaultValue).equals("null")) {
                    field6Input.setText(getFieldProperty(keyField6, keyDefaultValue));
                }

                if (getFieldProperty(keyField6, keyType).equals("text")) {
                    field6Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(keyField6, keyType).equals("numeric")) {
                    field6Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field6).setVisibility(View.GONE);
            }

            field7Input = findViewById(R.id.input_field7);
            field7Error = findViewById(R.id.errorinputfield7);
            if (isFieldVisible(keyField7)) {
                findViewById(R.id.field7).setVisibility(View.VISIBLE);
                field7Input.setHint(getFieldProperty(keyField7, keyTitle));

                if (getFieldProperty(keyField7, keyDefaultValue).length() > 0 &&
                        !getFieldProperty(keyField7, keyDefaultValue).equals("null")) {
                    field7Input.setText(getFieldProperty(keyField7, keyDefaultValue));
                }

                if (getFieldProperty(keyField7, keyType).equals("text")) {
                    field7Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(keyField7, keyType).equals("numeric")) {
                    field7Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field7).setVisibility(View.GONE);
            }

            field8Input = findViewById(R.id.input_field8);
            field8Error = findViewById(R.id.errorinputfield8);
            if (isFieldVisible(keyField8)) {
                findViewById(R.id.field8).setVisibility(View.VISIBLE);
                field8Input.setHint(getFieldProperty(keyField8, keyTitle));

                if (getFieldProperty(keyField8, keyDefaultValue).length() > 0 &&
                        !getFieldProperty(keyField8, keyDefaultValue).equals("null")) {
                    field8Input.setText(getFieldProperty(keyField8, keyDefaultValue));
                }

                if (getFieldProperty(keyField8, keyType).equals("text")) {
                    field8Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(keyField8, keyType).equals("numeric")) {
                    field8Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field8).setVisibility(View.GONE);
            }

            field9Input = findViewById(R.id.input_field9);
            field9Error = findViewById(R.id.errorinputfield9);
            if (isFieldVisible(keyField9)) {
                findViewById(R.id.field9).setVisibility(View.VISIBLE);
                field9Input.setHint(getFieldProperty(keyField9, keyTitle));

                if (getFieldProperty(keyField9, keyDefaultValue).length() > 0 &&
                        !getFieldProperty(keyField9, keyDefaultValue).equals("null")) {
                    field9Input.setText(getFieldProperty(keyField9, keyDefaultValue));
                }

                if (getFieldProperty(keyField9, keyType).equals("text")) {
                    field9Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(keyField9, keyType).equals("numeric")) {
                    field9Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field9).setVisibility(View.GONE);
            }

            field10Input = findViewById(R.id.input_field10);
            field10Error = findViewById(R.id.errorinputfield10);
            if (isFieldVisible(keyField10)) {
                findViewById(R.id.field10).setVisibility(View.VISIBLE);
                field10Input.setHint(getFieldProperty(keyField10, keyTitle));

                if (getFieldProperty(keyField10, keyDefaultValue).length() > 0 &&
                        !getFieldProperty(keyField10, keyDefaultValue).equals("null")) {
                    field10Input.setText(getFieldProperty(keyField10, keyDefaultValue));
                }

                if (getFieldProperty(keyField10, keyType).equals("text")) {
                    field10Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(keyField10, keyType).equals("numeric")) {
                    field10Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field10).setVisibility(View.GONE);
            }

            field11Input = findViewById(R.id.input_field11);
            field11Error = findViewById(R.id.errorinputfield11);
            if (isFieldVisible(keyField11)) {
                findViewById(R.id.field11).setVisibility(View.VISIBLE);
                field11Input.setHint(getFieldProperty(keyField11, keyTitle));

                if (getFieldProperty(keyField11, keyDefaultValue).length() > 0 &&
                        !getFieldProperty(keyField11, keyDefaultValue).equals("null")) {
                    field11Input.setText(getFieldProperty(keyField11, keyDefaultValue));
                }

                if (getFieldProperty(keyField11, keyType).equals("text")) {
                    field11Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(keyField11, keyType).equals("numeric")) {
                    field11Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field11).setVisibility(View.GONE);
            }

            field12Input = findViewById(R.id.input_field12);
            field12Error = findViewById(R.id.errorinputfield12);
            if (isFieldVisible(keyField12)) {
                findViewById(R.id.field12).setVisibility(View.VISIBLE);
                field12Input.setHint(getFieldProperty(keyField12, keyTitle));

                if (getFieldProperty(keyField12, keyDefaultValue).length() > 0 &&
                        !getFieldProperty(keyField12, keyDefaultValue).equals("null")) {
                    field12Input.setText(getFieldProperty(keyField12, keyDefaultValue));
                }

                if (getFieldProperty(keyField12, keyType).equals("text")) {
                    field12Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(keyField12, keyType).equals("numeric")) {
                    field12Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field12).setVisibility(View.GONE);
            }

            field13Input = findViewById(R.id.input_field13);
            field13Error = findViewById(R.id.errorinputfield13);
            if (isFieldVisible(keyField13)) {
                findViewById(R.id.field13).setVisibility(View.VISIBLE);
                field13Input.setHint(getFieldProperty(keyField13, keyTitle));

                if (getFieldProperty(keyField13, keyDefaultValue).length() > 0 &&
                        !getFieldProperty(keyField13, keyDefaultValue).equals("null")) {
                    field13Input.setText(getFieldProperty(keyField13, keyDefaultValue));
                }

                if (getFieldProperty(keyField13, keyType).equals("text")) {
                    field13Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(keyField13, keyType).equals("numeric")) {
                    field13Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field13).setVisibility(View.GONE);
            }

            field14Input = findViewById(R.id.input_field14);
            field14Error = findViewById(R.id.errorinputfield14);
            if (isFieldVisible(keyField14)) {
                findViewById(R.id.field14).setVisibility(View.VISIBLE);
                field14Input.setHint(getFieldProperty(keyField14, keyTitle));

                if (getFieldProperty(keyField14, keyDefaultValue).length() > 0 &&
                        !getFieldProperty(keyField14, keyDefaultValue).equals("null")) {
                    field14Input.setText(getFieldProperty(keyField14, keyDefaultValue));
                }

                if (getFieldProperty(keyField14, keyType).equals("text")) {
                    field14Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(keyField14, keyType).equals("numeric")) {
                    field14Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field14).setVisibility(View.GONE);
            }

            field15Input = findViewById(R.id.input_field15);
            field15Error = findViewById(R.id.errorinputfield15);
            if (isFieldVisible(keyField15)) {
                findViewById(R.id.field15).setVisibility(View.VISIBLE);
                field15Input.setHint(getFieldProperty(keyField15, keyTitle));

                if (getFieldProperty(keyField15, keyDefaultValue).length() > 0 &&
                        !getFieldProperty(keyField15, keyDefaultValue).equals("null")) {
                    field15Input.setText(getFieldProperty(keyField15, keyDefaultValue));
                }

                if (getFieldProperty(keyField15, keyType).equals("text")) {
                    field15Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(keyField15, keyType).equals("numeric")) {
                    field15Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field15).setVisibility(View.GONE);
            }

            // The OTP row and Add button start hidden. They only appear after the server answers
            // "TXN11" in onResult.
            otpLayout = findViewById(R.id.otp);
            // setupViews hides the OTP row on every run, so a reset from onResult also puts the
            // OTP input back out of view.
            otpLayout.setVisibility(View.GONE);
            otpInput = findViewById(R.id.input_otp);
            otpError = findViewById(R.id.errorinputotp);

            // Both buttons share onClick, which tells them apart by view id. Send OTP starts
            // visible and Add starts hidden, and onResult swaps them.
            findViewById(R.id.btn_sendotp).setOnClickListener(this);
            findViewById(R.id.btn_sendotp).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_add).setOnClickListener(this);
            findViewById(R.id.btn_add).setVisibility(View.GONE);

            // Live checking covers the username and the fifteen field inputs only. The OTP input
            // gets no watcher, so its error label changes only when Add is tapped.
            usernameInput.addTextChangedListener(new FieldTextWatcher(usernameInput));

            // Watchers go on hidden inputs too. Their validators return true because hidden fields
            // are absent from formFields and so are not required.
            field1Input.addTextChangedListener(new FieldTextWatcher(field1Input));
            field2Input.addTextChangedListener(new FieldTextWatcher(field2Input));
            field3Input.addTextChangedListener(new FieldTextWatcher(field3Input));
            field4Input.addTextChangedListener(new FieldTextWatcher(field4Input));
            field5Input.addTextChangedListener(new FieldTextWatcher(field5Input));

            field6Input.addTextChangedListener(new FieldTextWatcher(field6Input));
            field7Input.addTextChangedListener(new FieldTextWatcher(field7Input));
            field8Input.addTextChangedListener(new FieldTextWatcher(field8Input));
            field9Input.addTextChangedListener(new FieldTextWatcher(field9Input));
            field10Input.addTextChangedListener(new FieldTextWatcher(field10Input));

            field11Input.addTextChangedListener(new FieldTextWatcher(field11Input));
            field12Input.addTextChangedListener(new FieldTextWatcher(field12Input));
            field13Input.addTextChangedListener(new FieldTextWatcher(field13Input));
            field14Input.addTextChangedListener(new FieldTextWatcher(field14Input));
            field15Input.addTextChangedListener(new FieldTextWatcher(field15Input));

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }
    /**
     * Second step, sent only after onClick has re-run every validator and validateOtp on the Add
     * tap. The OTP arrives already trimmed.
     */
    public final void submitAddRemitter(String otp) {
        try {
            if (NetworkUtils.Connectivity.isConnected(context)) {
                // Unlike requestOtp, the wait text here comes from a string resource rather than
                // AppConstants.
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgressDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.apiTokenKey, session.getApiToken());
                params.put("mobile", session.getMobile());
                // The remitter id is read from the session at send time, so this request carries
                // whatever id the session holds when Add is tapped.
                params.put("remitter_id", session.getRemitterId());
                params.put("otp", otp);
                params.put(AppConstants.formatKey, AppConstants.jsonKey);

                // Uses the validate URL paired with the same provider constants as requestOtp, so
                // both steps go to the same provider.
                if (session.getProviderName().equals(AppConstants.ipayProviderName)) {
                    RemitterApi.getInstance(context)
                            .request(callback, AppConstants.ipayRemitterValidateUrl, params);
                } else if (session.getProviderName().equals(AppConstants.dmr6Name)) {
                    RemitterApi.getInstance(context)
                            .request(callback, AppConstants.dmr6RemitterValidateUrl, params);
                }
            } else {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(getString(R.string.network_conn));
                messageDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * The soft keyboard mode is switched to always visible only when the view accepts focus. The
     * mode stays set for the window after this, overriding the hidden mode set in onCreate.
     */
    public final void focusAndShowKeyboard(View editText) {
        if (editText.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    /**
     * Guards against a second show call. requestOtp and submitAddRemitter both rely on this guard
     * for rapid repeated taps.
     */
    public final void showProgressDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }
    /**
     * A required field is checked against its bounds only when at least one of min and max is
     * non-zero. For min 4 and max 10, "abc" (length 3) fails the lower bound, eleven characters
     * fail the upper bound, and four to ten pass and hide the error.
     */
    @SuppressLint("SetTextI18n")
    public final boolean validateField1() {
        try {
            if (isFieldRequired(keyField1)) {
                if (getFieldLimit(keyField1, "min") != 0 || getFieldLimit(keyField1, "max") != 0) {
                    // Length is measured after trim, and the lower bound is tested before the
                    // upper one, so a value that breaks both reports through the first test.
                    if (field1Input.getText().toString().trim().length() < getFieldLimit(keyField1, "min")) {
                        field1Error.setText(errorPrefix + getFieldProperty(keyField1, keyTitle));
                        field1Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field1Input);
                        return false;
                    } else if (getFieldLimit(keyField1, "max") != 0 && field1Input.getText().toString().trim().length() > getFieldLimit(keyField1, "max")) {
                        field1Error.setText(errorPrefix + getFieldProperty(keyField1, keyTitle));
                        field1Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field1Input);
                        return false;
                    } else field1Error.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }
    /**
     * Same rule as validateField1. Example: min 0 and max 6 on a required field make an empty
     * value pass (length 0 is not below 0), while "1234567" fails with length 7.
     */
    @SuppressLint("SetTextI18n")
    public final boolean validateField2() {
        try {
            if (isFieldRequired(keyField2)) {
                if (getFieldLimit(keyField2, "min") != 0 || getFieldLimit(keyField2, "max") != 0) {
                    if (field2Input.getText().toString().trim().length() < getFieldLimit(keyField2, "min")) {
                        field2Error.setText(errorPrefix + getFieldProperty(keyField2, keyTitle));
                        field2Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field2Input);
                        return false;
                    } else if (getFieldLimit(keyField2, "max") != 0 && field2Input.getText().toString().trim().length() > getFieldLimit(keyField2, "max")) {
                        field2Error.setText(errorPrefix + getFieldProperty(keyField2, keyTitle));
                        field2Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field2Input);
                        return false;
                    } else field2Error.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }
    /**
     * Same rule as validateField1. Example: min 3 and max 0 give a lower bound only, so "ab" fails
     * and any longer value passes.
     */
    @SuppressLint("SetTextI18n")
    public final boolean validateField3() {
        try {
            if (isFieldRequired(keyField3)) {
                if (getFieldLimit(keyField3, "min") != 0 || getFieldLimit(keyField3, "max") != 0) {
                    if (field3Input.getText().toString().trim().length() < getFieldLimit(keyField3, "min")) {
                        field3Error.setText(errorPrefix + getFieldProperty(keyField3, keyTitle));
                        field3Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field3Input);
                        return false;
                    } else if (getFieldLimit(keyField3, "max") != 0 && field3Input.getText().toString().trim().length() > getFieldLimit(keyField3, "max")) {
                        field3Error.setText(errorPrefix + getFieldProperty(keyField3, keyTitle));
                        field3Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field3Input);
                        return false;
                    } else field3Error.setVisibility(View.GONE);
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }
    /**
     * Same rule as validateField1. Example: min 10 and max 10 accept exactly ten characters after
     * trim; nine fails the first test and eleven fails the second.
     */
    @SuppressLint("SetTextI18n")
    public final boolean validateField4() {
        try {
            if (isFieldRequired(keyField4)) {
                if (getFieldLimit(keyField4, "min") != 0 || getFieldLimit(keyField4, "max") != 0) {
                    if (field4Input.getText().toString().trim().length() < getFieldLimit(keyField4, "min")) {
                        field4Error.setText(errorPrefix + getFieldProperty(keyField4, keyTitle));
                        field4Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field4Input);
                        return false;
                    } else if (getFieldLimit(keyField4, "max") != 0 && field4Input.getText().toString().trim().length() > getFieldLimit(keyField4, "max")) {
                        field4Error.setText(errorPrefix + getFieldProperty(keyField4, keyTitle));
                        field4Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field4Input);
                        return false;
                    } else field4Error.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }
    /**
     * Same rule as validateField1, and the required flag is checked first. A field that isn't
     * required passes with any text, even 50 characters against a max of 10.
     */
    public final boolean validateField5() {
        try {
            if (isFieldRequired(keyField5)) {
                if (getFieldLimit(keyField5, "min") != 0 || getFieldLimit(keyField5, "max") != 0) {
                    if (field5Input.getText().toString().trim().length() < getFieldLimit(keyField5, "min")) {
                        field5Error.setText(errorPrefix + getFieldProperty(keyField5, keyTitle));
                        field5Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field5Input);
                        return false;
                    } else if (getFieldLimit(keyField5, "max") != 0 && field5Input.getText().toString().trim().length() > getFieldLimit(keyField5, "max")) {
                        field5Error.setText(errorPrefix + getFieldProperty(keyField5, keyTitle));
                        field5Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field5Input);
                        return false;
                    } else field5Error.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }
    /**
     * Same rule as validateField1. A row hidden by setupViews has no entry in formFields, so
     * isFieldRequired is false and this returns true whatever the input holds.
     */
    public final boolean validateField6() {
        try {
            if (isFieldRequired(keyField6)) {
                if (getFieldLimit(keyField6, "min") != 0 || getFieldLimit(keyField6, "max") != 0) {
                    if (field6Input.getText().toString().trim().length() < getFieldLimit(keyField6, "min")) {
                        field6Error.setText(errorPrefix + getFieldProperty(keyField6, keyTitle));
                        field6Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field6Input);
                        return false;
                    } else if (getFieldLimit(keyField6, "max") != 0 && field6Input.getText().toString().trim().length() > getFieldLimit(keyField6, "max")) {
                        field6Error.setText(errorPrefix + getFieldProperty(keyField6, keyTitle));
                        field6Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field6Input);
                        return false;
                    } else field6Error.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }
    /**
     * Same rule as validateField1. Both failure branches set the identical prefixed title, so the
     * message doesn't say whether the value was too short or too long.
     */
    public final boolean validateField7() {
        try {
            if (isFieldRequired(keyField7)) {
                if (getFieldLimit(keyField7, "min") != 0 || getFieldLimit(keyField7, "max") != 0) {
                    if (field7Input.getText().toString().trim().length() < getFieldLimit(keyField7, "min")) {
                        field7Error.setText(errorPrefix + getFieldProperty(keyField7, keyTitle));
                        field7Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field7Input);
                        return false;
                    } else if (getFieldLimit(keyField7, "max") != 0 && field7Input.getText().toString().trim().length() > getFieldLimit(keyField7, "max")) {
                        field7Error.setText(errorPrefix + getFieldProperty(keyField7, keyTitle));
                        field7Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field7Input);
                        return false;
                    } else field7Error.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }
    /**
     * Same rule as validateField1. A failure also moves focus to this input and switches the
     * window's keyboard mode through focusAndShowKeyboard.
     */
    public final boolean validateField8() {
        try {
            if (isFieldRequired(keyField8)) {
                if (getFieldLimit(keyField8, "min") != 0 || getFieldLimit(keyField8, "max") != 0) {
                    if (field8Input.getText().toString().trim().length() < getFieldLimit(keyField8, "min")) {
                        field8Error.setText(errorPrefix + getFieldProperty(keyField8, keyTitle));
                        field8Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field8Input);
                        return false;
                    } else if (getFieldLimit(keyField8, "max") != 0 && field8Input.getText().toString().trim().length() > getFieldLimit(keyField8, "max")) {
                        field8Error.setText(errorPrefix + getFieldProperty(keyField8, keyTitle));
                        field8Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field8Input);
                        return false;
                    } else field8Error.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }
    /**
     * Same rule as validateField1. Surrounding spaces don't count: "  12  " trims to length 2, so
     * with min 3 it fails even though six characters were typed.
     */
    public final boolean validateField9() {
        try {
            if (isFieldRequired(keyField9)) {
                if (getFieldLimit(keyField9, "min") != 0 || getFieldLimit(keyField9, "max") != 0) {
                    if (field9Input.getText().toString().trim().length() < getFieldLimit(keyField9, "min")) {
                        field9Error.setText(errorPrefix + getFieldProperty(keyField9, keyTitle));
                        field9Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field9Input);
                        return false;
                    } else if (getFieldLimit(keyField9, "max") != 0 && field9Input.getText().toString().trim().length() > getFieldLimit(keyField9, "max")) {
                        field9Error.setText(errorPrefix + getFieldProperty(keyField9, keyTitle));
                        field9Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field9Input);
                        return false;
                    } else field9Error.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }
    /**
     * Same rule as validateField1, and it also runs on every edit through the watcher. With min 4,
     * the error shows after the first, second and third characters and clears at the fourth.
     */
    public final boolean validateField10() {
        try {
            if (isFieldRequired(keyField10)) {
                if (getFieldLimit(keyField10, "min") != 0 || getFieldLimit(keyField10, "max") != 0) {
                    if (field10Input.getText().toString().trim().length() < getFieldLimit(keyField10, "min")) {
                        field10Error.setText(errorPrefix + getFieldProperty(keyField10, keyTitle));
                        field10Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field10Input);
                        return false;
                    } else if (getFieldLimit(keyField10, "max") != 0 && field10Input.getText().toString().trim().length() > getFieldLimit(keyField10, "max")) {
                        field10Error.setText(errorPrefix + getFieldProperty(keyField10, keyTitle));
                        field10Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field10Input);
                        return false;
                    } else field10Error.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }
    /**
     * Same rule as validateField1. A visible field that isn't required passes while empty, and
     * requestOtp then sends an empty string under its parameter name.
     */
    public final boolean validateField11() {
        try {
            if (isFieldRequired(keyField11)) {
                if (getFieldLimit(keyField11, "min") != 0 || getFieldLimit(keyField11, "max") != 0) {
                    if (field11Input.getText().toString().trim().length() < getFieldLimit(keyField11, "min")) {
                        field11Error.setText(errorPrefix + getFieldProperty(keyField11, keyTitle));
                        field11Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field11Input);
                        return false;
                    } else if (getFieldLimit(keyField11, "max") != 0 && field11Input.getText().toString().trim().length() > getFieldLimit(keyField11, "max")) {
                        field11Error.setText(errorPrefix + getFieldProperty(keyField11, keyTitle));
                        field11Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field11Input);
                        return false;
                    } else field11Error.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }
    /**
     * Same rule as validateField1. Each call scans formFields again for isFieldRequired, for each
     * getFieldLimit call and for the title, so the cost grows with the number of registry entries.
     */
    public final boolean validateField12() {
        try {
            if (isFieldRequired(keyField12)) {
                if (getFieldLimit(keyField12, "min") != 0 || getFieldLimit(keyField12, "max") != 0) {
                    if (field12Input.getText().toString().trim().length() < getFieldLimit(keyField12, "min")) {
                        field12Error.setText(errorPrefix + getFieldProperty(keyField12, keyTitle));
                        field12Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field12Input);
                        return false;
                    } else if (getFieldLimit(keyField12, "max") != 0 && field12Input.getText().toString().trim().length() > getFieldLimit(keyField12, "max")) {
                        field12Error.setText(errorPrefix + getFieldProperty(keyField12, keyTitle));
                        field12Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field12Input);
                        return false;
                    } else field12Error.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }
    /**
     * Same rule as validateField1. Through onClick it runs only after the username and fields 1 to
     * 12 have passed, because the && chain stops at the first false.
     */
    public final boolean validateField13() {
        try {
            if (isFieldRequired(keyField13)) {
                if (getFieldLimit(keyField13, "min") != 0 || getFieldLimit(keyField13, "max") != 0) {
                    if (field13Input.getText().toString().trim().length() < getFieldLimit(keyField13, "min")) {
                        field13Error.setText(errorPrefix + getFieldProperty(keyField13, keyTitle));
                        field13Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field13Input);
                        return false;
                    } else if (getFieldLimit(keyField13, "max") != 0 && field13Input.getText().toString().trim().length() > getFieldLimit(keyField13, "max")) {
                        field13Error.setText(errorPrefix + getFieldProperty(keyField13, keyTitle));
                        field13Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field13Input);
                        return false;
                    } else field13Error.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }
    /**
     * Same rule as validateField1, with the same result on an exception: false, which holds back
     * the request just like invalid input.
     */
    public final boolean validateField14() {
        try {
            if (isFieldRequired(keyField14)) {
                if (getFieldLimit(keyField14, "min") != 0 || getFieldLimit(keyField14, "max") != 0) {
                    if (field14Input.getText().toString().trim().length() < getFieldLimit(keyField14, "min")) {
                        field14Error.setText(errorPrefix + getFieldProperty(keyField14, keyTitle));
                        field14Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field14Input);
                        return false;
                    } else if (getFieldLimit(keyField14, "max") != 0 && field14Input.getText().toString().trim().length() > getFieldLimit(keyField14, "max")) {
                        field14Error.setText(errorPrefix + getFieldProperty(keyField14, keyTitle));
                        field14Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field14Input);
                        return false;
                    } else field14Error.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }
    /**
     * Same rule as validateField1. On the Add tap it is the last field check before validateOtp.
     */
    public final boolean validateField15() {
        try {
            if (isFieldRequired(keyField15)) {
                if (getFieldLimit(keyField15, "min") != 0 || getFieldLimit(keyField15, "max") != 0) {
                    if (field15Input.getText().toString().trim().length() < getFieldLimit(keyField15, "min")) {
                        field15Error.setText(errorPrefix + getFieldProperty(keyField15, keyTitle));
                        field15Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field15Input);
                        return false;
                    } else if (getFieldLimit(keyField15, "max") != 0 && field15Input.getText().toString().trim().length() > getFieldLimit(keyField15, "max")) {
                        field15Error.setText(errorPrefix + getFieldProperty(keyField15, keyTitle));
                        field15Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field15Input);
                        return false;
                    } else field15Error.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view. Only the two buttons registered in setupViews
        // reach this method.
        try {
            int id = v.getId();

            if (id == R.id.btn_sendotp) {
                try {
                    // The && chain stops at the first validator that returns false, so only that
                    // field shows its error and gets focus. Fields after it keep their previous
                    // error state.
                    if (validateUsername() && validateField1() && validateField2() && validateField3() &&
                            validateField4() && validateField5() && validateField6() && validateField7() &&
                            validateField8() && validateField9() && validateField10() && validateField11() &&
                            validateField12() && validateField13() && validateField14() &&
                            validateField15()) {
                        requestOtp();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.btn_add) {
                try {
                    // Add re-runs every field check before the OTP check, so a field edited after
                    // the OTP was sent must still be valid.
                    if (validateUsername() && validateField1() && validateField2() && validateField3() &&
                            validateField4() && validateField5() && validateField6() && validateField7() &&
                            validateField8() && validateField9() && validateField10() && validateField11() &&
                            validateField12() && validateField13() && validateField14() &&
                            validateField15() && validateOtp()) {
                        // The OTP is trimmed here and not inside submitAddRemitter, which sends
                        // exactly the string it receives.
                        submitAddRemitter(otpInput.getText().toString().trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keyboard starts hidden. focusAndShowKeyboard later switches the mode when a
        // validation fails.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Everything else, including reading the registry, happens in setupViews, so the form is
        // built once per creation and again on the resets in onResult.
        setupViews();
    }
    /**
     * Receives both steps' responses via the callback passed to RemitterApi.request. The error
     * code and the session's remit flag pick exactly one branch, and any other combination falls
     * to the final warning.
     */
    @Override
    public void onResult(String errorCode, final String message) {
        try {
            // Dismissed first so that every branch, including an exception later in this method,
            // leaves no progress dialog on screen.
            dismissProgressDialog();

            if (errorCode.equals("TXN11")) { // OTP requested: show the OTP input

                // Showing the OTP row and swapping Send OTP for Add means the next button tap goes
                // through the Add branch of onClick, which also runs validateOtp.
                otpLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.btn_sendotp).setVisibility(View.GONE);
                findViewById(R.id.btn_add).setVisibility(View.VISIBLE);

                // The server's message is shown as is. Tapping OK only closes the dialog, so the
                // user stays on this screen to enter the OTP.
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                messageDialog.setTitleText(context.getResources().getString(R.string.success));
                messageDialog.setContentText(message);
                messageDialog.setConfirmText(context.getResources().getString(R.string.ok));
                messageDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismissWithAnimation();
                    }
                });
                messageDialog.show();

            } else if (errorCode.equals("TXN0") && session.getRemitFlag().equals("0")) {

                // For "TXN0" with remit flag "0", the buttons are reset here and then setupViews
                // inflates a new layout whose initial state also has the OTP row hidden and Send
                // OTP showing.
                otpLayout.setVisibility(View.GONE);
                findViewById(R.id.btn_sendotp).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_add).setVisibility(View.GONE);

                // Rebuilds the whole form from the registry, clearing the typed values and any OTP
                // entered on the old layout.
                setupViews();

                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(context.getResources().getString(R.string.oops));
                messageDialog.setContentText(message);
                messageDialog.setConfirmText(context.getResources().getString(R.string.ok));
                // The warning's OK both closes the dialog and finishes this activity through the
                // context cast, so the user leaves the screen after reading the message.
                messageDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismissWithAnimation();
                        ((Activity) context).finish();
                    }
                });
                messageDialog.show();
            } else if (errorCode.equals("TXN0") && session.getRemitFlag().equals("1")) {

                // For "TXN0" with remit flag "1", the form is rebuilt the same way before the
                // success dialog appears.
                setupViews();

                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                messageDialog.setTitleText(context.getResources().getString(R.string.success));
                messageDialog.setContentText(message);
                messageDialog.setConfirmText(context.getResources().getString(R.string.ok));
                messageDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismissWithAnimation();
                        /*  Finish current activity and take user to next screen */
                        Intent intent = new Intent(context, IPayTabsActivity.class);
                        // The next screen starts only when the user taps OK.
                        // overridePendingTransition follows startActivity so that the custom
                        // animation applies to this launch, and finishing afterwards removes this
                        // screen from the back stack.
                        startActivity(intent);
                        ((Activity)context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        ((Activity) context).finish();
                    }
                });
                messageDialog.show();
            } else {

                // Any other code, and "TXN0" with a remit flag other than "0" or "1", shows the
                // message with no confirm handler, so the form stays in whichever step it was in.
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(context.getResources().getString(R.string.oops));
                messageDialog.setContentText(message);
                messageDialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Only checks that the trimmed OTP is non-empty. There is no length rule here, so " 7 " passes
     * with length 1.
     */
    public final boolean validateOtp() {
        try {
            if (otpInput.getText().toString().trim().length() < 1) {
                otpError.setText(getString(R.string.err_msg_otp));
                otpError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(otpInput);
                return false;
            } else otpError.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }
    /**
     * Empty input gets one message and one to nine characters get another, so at least ten
     * characters are needed. "98765" (length 5) fails the second test and a ten-digit value
     * passes.
     */
    public final boolean validateUsername() {
        try {
            if (usernameInput.getText().toString().trim().length() < 1) {
                usernameError.setText(getString(R.string.err_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(usernameInput);
                return false;
            } else if (usernameInput.getText().toString().trim().length() <= 9) {
                usernameError.setText(getString(R.string.err_v_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(usernameInput);
                return false;
            } else usernameError.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Runs live validation after each edit for the view it was built with. It is an inner class so
     * it can reach the activity's inputs, error labels and validators.
     */
    public class FieldTextWatcher implements TextWatcher {

        /**
         * The watched view, used only for its id in afterTextChanged. It must be one of the inputs
         * listed in the switch for the watcher to do anything.
         */
        public View view;

        public FieldTextWatcher(View view) {
            this.view = view;
        }

        /**
         * Nothing is done before or during a change; all checking waits for afterTextChanged, when
         * the edit is complete.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * For each watched input, non-blank text runs its validator and blank text only hides its
         * error. Clearing a field therefore never shows an error while typing; a missing value is
         * reported only by the button checks.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // Ids not listed here fall through the switch with no effect.
                switch (view.getId()) {
                    case R.id.input_username:
                        // Username edits re-run the full username check, so the message switches
                        // from the empty text to the length text as characters are removed down to
                        // one.
                        if (!usernameInput.getText().toString().trim().isEmpty()) {
                            validateUsername();
                        } else {
                            usernameError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field1:
                        // A failing validator here also calls focusAndShowKeyboard on the input
                        // being edited, which already has focus, so typing carries on in place.
                        if (!field1Input.getText().toString().trim().isEmpty()) {
                            validateField1();
                        } else {
                            field1Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field2:
                        if (!field2Input.getText().toString().trim().isEmpty()) {
                            validateField2();
                        } else {
                            field2Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field3:
                        if (!field3Input.getText().toString().trim().isEmpty()) {
                            validateField3();
                        } else {
                            field3Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field4:
                        if (!field4Input.getText().toString().trim().isEmpty()) {
                            validateField4();
                        } else {
                            field4Error.setVisibility(View.GONE);
                        }
                        break;
                    // As with the other field cases, a field that isn't required, or a row that is
                    // hidden, makes validateField5 return true and leaves its label as it was.
                    case R.id.input_field5:
                        if (!field5Input.getText().toString().trim().isEmpty()) {
                            validateField5();
                        } else {
                            field5Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field6:
                        if (!field6Input.getText().toString().trim().isEmpty()) {
                            validateField6();
                        } else {
                            field6Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field7:
                        if (!field7Input.getText().toString().trim().isEmpty()) {
                            validateField7();
                        } else {
                            field7Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field8:
                        if (!field8Input.getText().toString().trim().isEmpty()) {
                            validateField8();
                        } else {
                            field8Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field9:
                        if (!field9Input.getText().toString().trim().isEmpty()) {
                            validateField9();
                        } else {
                            field9Error.setVisibility(View.GONE);
                        }
                        break;
                    // Each keystroke in field10 triggers a fresh scan of formFields through
                    // validateField10's lookups.
                    case R.id.input_field10:
                        if (!field10Input.getText().toString().trim().isEmpty()) {
                            validateField10();
                        } else {
                            field10Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field11:
                        if (!field11Input.getText().toString().trim().isEmpty()) {
                            validateField11();
                        } else {
                            field11Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field12:
                        if (!field12Input.getText().toString().trim().isEmpty()) {
                            validateField12();
                        } else {
                            field12Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field13:
                        if (!field13Input.getText().toString().trim().isEmpty()) {
                            validateField13();
                        } else {
                            field13Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field14:
                        if (!field14Input.getText().toString().trim().isEmpty()) {
                            validateField14();
                        } else {
                            field14Error.setVisibility(View.GONE);
                        }
                        break;
                    // The last case mirrors the rest: field15's label is cleared on blank text,
                    // and any non-blank text re-runs its bounds check.
                    case R.id.input_field15:
                        if (!field15Input.getText().toString().trim().isEmpty()) {
                            validateField15();
                        } else {
                            field15Error.setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception e) {
                // An exception from a validator call is recorded and dropped, so typing continues
                // and the error labels keep their current state.
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
