/*
 * Runs the OTP verification form for a remitter. initViews inflates the layout, copies field
 * definitions from the static RemitterRegistry list into fieldList, and then shows, hints,
 * prefills and types each of fifteen generic inputs from those definitions. The lookup helpers use
 * RemitResult properties as field metadata: code is the field key, isPending the visible flag,
 * isSuccess the mandatory flag, retryCount and maxRetries the length limits, and message,
 * reference and detail the title, type and default value. A tap on btn_add runs the validators in
 * a fixed order, and only if all of them pass does submitVerification post the OTP with session
 * data. The reply then decides whether the screen closes, moves on to IPayTabsActivity or stays as
 * it is.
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
import cn.pedant.SweetAlert.SweetAlertDialog;

import app.callback.ApiCallback;
import app.session.UserSession;
import app.remit.model.RemitResult;
import app.remit.request.RemitterApi;
import app.remit.data.RemitterRegistry;
import app.constants.AppConstants;
import app.constants.NetworkUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Verification step for a remitter. It builds up to fifteen optional fields from RemitterRegistry
 * and checks them, the username and the OTP. It then posts the OTP to the validate endpoint for
 * the session's provider. The activity is its own ApiCallback, so the answer arrives in
 * onResult.
 */
public class IPayCreateSenderIsVerifiedActivity extends AppCompatActivity implements View.OnClickListener, ApiCallback {
    /**
     * Used as the Crashlytics log line in the catch blocks of loadFieldModels, the lookup helpers
     * and submitVerification, so those reports carry this class's simple name.
     */
    public static final String TAG = IPayCreateSenderIsVerifiedActivity.class.getSimpleName();
    public Toolbar toolbar;

    /**
     * Set to this activity in initViews. onResult casts it back to Activity to finish the screen,
     * so it has to stay an Activity.
     */
    public Context context;
    /**
     * Created anew on each initViews call. It supplies the mobile prefilled in usernameInput, the
     * API token, remitter id and provider name posted by submitVerification, and the remit flag
     * that onResult branches on.
     */
    public UserSession userSession;
    public ProgressDialog progressDialog;
    /**
     * Passed to RemitterApi as the receiver of the reply, so submitVerification depends on
     * initViews having set it first.
     */
    public ApiCallback callback;

    /**
     * Holds copies of the pending registry entries. Every lookup helper scans it by code, and
     * loadFieldModels replaces it with a new list each time it runs.
     */
    public List<RemitResult> fieldList;
    /**
     * These three strings are the attribute names getFieldAttribute compares against: title maps
     * to getMessage, type to getReference and defaultvalue to getDetail. A fourth name,
     * parametername, is recognized there, but no key field here holds it.
     */
    public String titleKey = "title";
    public String defaultValueKey = "defaultvalue";
    public String typeKey = "type";
    /**
     * Each fieldNKey is compared with RemitResult.getCode in the lookup helpers, so a registry
     * entry controls input N only when its code equals this string exactly, case included.
     */
    public String field1Key = "field1";
    public String field2Key = "field2";
    public String field3Key = "field3";
    public String field4Key = "field4";
    public String field5Key = "field5";
    public String field6Key = "field6";
    public String field7Key = "field7";
    public String field8Key = "field8";
    public String field9Key = "field9";
    public String field10Key = "field10";
    public String field11Key = "field11";
    public String field12Key = "field12";
    public String field13Key = "field13";
    public String field14Key = "field14";
    public String field15Key = "field15";

    /**
     * Made visible unconditionally in initViews, so the OTP box appears whatever the field
     * definitions say.
     */
    public LinearLayout otpLayout;

    /**
     * Prefilled with the session mobile. validateUsername requires at least ten trimmed characters
     * here, but submitVerification posts the session mobile rather than this text.
     */
    public EditText usernameInput;
    public TextView usernameError;

    /**
     * Each fieldNInput is looked up even when its row is hidden, so the watchers and validators
     * have a view to read for all fifteen inputs.
     */
    public EditText field1Input;
    public EditText field2Input;
    public EditText field3Input;
    public EditText field4Input;
    public EditText field5Input;
    public EditText field6Input;
    public EditText field7Input;
    public EditText field8Input;
    public EditText field9Input;
    public EditText field10Input;
    public EditText field11Input;
    public EditText field12Input;
    public EditText field13Input;
    public EditText field14Input;
    public EditText field15Input;

    /**
     * Each fieldNError receives errorPrefix plus the field title when validateFieldN rejects the
     * length. It is hidden again when the value passes or when the watcher sees the field emptied.
     */
    public TextView field1Error;
    public TextView field2Error;
    public TextView field3Error;
    public TextView field4Error;
    public TextView field5Error;
    public TextView field6Error;
    public TextView field7Error;
    public TextView field8Error;
    public TextView field9Error;
    public TextView field10Error;
    public TextView field11Error;
    public TextView field12Error;
    public TextView field13Error;
    public TextView field14Error;
    public TextView field15Error;
    /**
     * The field title is appended directly, so a title of "Account Number" produces "Please enter
     * the Account Number". One message serves both too short and too long.
     */
    public String errorPrefix = "Please enter the ";

    /**
     * Unlike the fifteen fields, otpInput gets no text watcher, so otpError changes only when
     * validateOtp runs from a tap on btn_add.
     */
    public EditText otpInput;
    public TextView otpError;

    // Lets vector drawables be loaded from resources on older platforms.
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Builds the whole screen and can be called more than once. Each call reinflates the layout,
     * recreates the progress dialog and session, and reloads fieldList, so typed values are lost.
     * Any exception stops setup at that point and is only logged, which leaves the later inputs
     * unconfigured.
     */
    public final void initViews() {
        try {
            // Must come before every findViewById below, because they all search the layout
            // inflated here.
            setContentView(R.layout.activity_ipay_remitter);

            context = IPayCreateSenderIsVerifiedActivity.this;
            // The callback is this activity, so the response to submitVerification comes back
            // through onResult.
            callback = this;

            progressDialog = new ProgressDialog(context);
            // Not cancelable, so the dialog stays until dismissProgress runs, and only onResult
            // calls it.
            progressDialog.setCancelable(false);
            toolbar = findViewById(R.id.toolbar);
            userSession = new UserSession(getApplicationContext());


            toolbar.setTitle("Verified Remitter");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
            // The toolbar arrow goes through onBackPressed, the same path as the system back key.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });


            final CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinatorabout);


            // Must run before the field blocks, because isFieldVisible and getFieldAttribute read
            // fieldList. If the registry list is null or empty, every block below takes its GONE
            // branch.
            loadFieldModels();

            usernameInput = findViewById(R.id.input_username);
            usernameInput.setText(userSession.getMobile());
            usernameError = findViewById(R.id.errorinputUserName);

            // This block for input 1 is repeated for each input. The container with id fieldN is
            // shown only when isFieldVisible finds a matching pending entry, and the entry's title
            // becomes the hint.
            field1Input = findViewById(R.id.input_field1);
            field1Error = findViewById(R.id.errorinputfield1);

            if (isFieldVisible(field1Key)) {
                findViewById(R.id.field1).setVisibility(View.VISIBLE);

                field1Input.setHint(getFieldAttribute(field1Key, titleKey));
                // The default is applied only when it is non-empty and not the literal text
                // "null". A detail of "null" leaves the box empty, while "12345" is written in.
                // Each getFieldAttribute call here rescans fieldList.
                if (getFieldAttribute(field1Key, defaultValueKey).length() > 0 && !getFieldAttribute(field1Key, defaultValueKey).equals("null")) {
                    field1Input.setText(getFieldAttribute(field1Key, defaultValueKey));
                }
                // Only the exact values "text" and "numeric" change the input type. "Numeric", or
                // any other value, keeps the type declared in the layout.
                if (getFieldAttribute(field1Key, typeKey).equals("text")) {
                    field1Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if (getFieldAttribute(field1Key, typeKey).equals("numeric")) {
                    field1Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                // Hiding acts on the container, so the views and watchers still exist.
                // validateField1 still runs on a hidden field; the mandatory flag and limits
                // decide the result, not visibility.
                findViewById(R.id.field1).setVisibility(View.GONE);
            }

            // Field 2 follows the same steps against field2Key and the ids field2, input_field2
            // and errorinputfield2.
            field2Input = findViewById(R.id.input_field2);
            field2Error = findViewById(R.id.errorinputfield2);

            if (isFieldVisible(field2Key)) {
                findViewById(R.id.field2).setVisibility(View.VISIBLE);

                field2Input.setHint(getFieldAttribute(field2Key, titleKey));
                if (getFieldAttribute(field2Key, defaultValueKey).length() > 0 && !getFieldAttribute(field2Key, defaultValueKey).equals("null")) {
                    field2Input.setText(getFieldAttribute(field2Key, defaultValueKey));
                }
                if (getFieldAttribute(field2Key, typeKey).equals("text")) {
                    field2Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if (getFieldAttribute(field2Key, typeKey).equals("numeric")) {
                    field2Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field2).setVisibility(View.GONE);
            }

            // Field 3 setup. The hint is the entry's message, so an entry with an empty message
            // leaves the box without a hint.
            field3Input = findViewById(R.id.input_field3);
            field3Error = findViewById(R.id.errorinputfield3);

            if (isFieldVisible(field3Key)) {
                findViewById(R.id.field3).setVisibility(View.VISIBLE);

                field3Input.setHint(getFieldAttribute(field3Key, titleKey));
                if (getFieldAttribute(field3Key, defaultValueKey).length() > 0 && !getFieldAttribute(field3Key, defaultValueKey).equals("null")) {
                    field3Input.setText(getFieldAttribute(field3Key, defaultValueKey));
                }
                if (getFieldAttribute(field3Key, typeKey).equals("text")) {
                    field3Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if (getFieldAttribute(field3Key, typeKey).equals("numeric")) {
                    field3Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field3).setVisibility(View.GONE);
            }

            // Field 4 setup. Visibility is set on the container with id field4 rather than on
            // input_field4 itself.
            field4Input = findViewById(R.id.input_field4);
            field4Error = findViewById(R.id.errorinputfield4);

            if (isFieldVisible(field4Key)) {
                findViewById(R.id.field4).setVisibility(View.VISIBLE);

                field4Input.setHint(getFieldAttribute(field4Key, titleKey));
                if (getFieldAttribute(field4Key, defaultValueKey).length() > 0 && !getFieldAttribute(field4Key, defaultValueKey).equals("null")) {
                    field4Input.setText(getFieldAttribute(field4Key, defaultValueKey));
                }
                if (getFieldAttribute(field4Key, typeKey).equals("text")) {
                    field4Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if (getFieldAttribute(field4Key, typeKey).equals("numeric")) {
                    field4Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field4).setVisibility(View.GONE);
            }

            // Field 5 setup. If two pending entries share field5's code, the last one in registry
            // order supplies visibility, hint, default and type.
            field5Input = findViewById(R.id.input_field5);
            field5Error = findViewById(R.id.errorinputfield5);

            if (isFieldVisible(field5Key)) {
                findViewById(R.id.field5).setVisibility(View.VISIBLE);

                field5Input.setHint(getFieldAttribute(field5Key, titleKey));
                if (getFieldAttribute(field5Key, defaultValueKey).length() > 0 && !getFieldAttribute(field5Key, defaultValueKey).equals("null")) {
                    field5Input.setText(getFieldAttribute(field5Key, defaultValueKey));
                }
                if (getFieldAttribute(field5Key, typeKey).equals("text")) {
                    field5Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if (getFieldAttribute(field5Key, typeKey).equals("numeric")) {
                    field5Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field5).setVisibility(View.GONE);
            }

            // Field 6 setup. A default value is written only when the row is visible; a hidden row
            // keeps whatever text the layout gives it.
            field6Input = findViewById(R.id.input_field6);
            field6Error = findViewById(R.id.errorinputfield6);

            if (isFieldVisible(field6Key)) {
                findViewById(R.id.field6).setVisibility(View.VISIBLE);

                field6Input.setHint(getFieldAttribute(field6Key, titleKey));
                if (getFieldAttribute(field6Key, defaultValueKey).length() > 0 && !getFieldAttribute(field6Key, defaultValueKey).equals("null")) {
                    field6Input.setText(getFieldAttribute(field6Key, defaultValueKey));
                }
                if (getFieldAttribute(field6Key, typeKey).equals("text")) {
                    field6Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if (getFieldAttribute(field6Key, typeKey).equals("numeric")) {
                    field6Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field6).setVisibility(View.GONE);
            }

            // Field 7 setup. TYPE_CLASS_NUMBER, used for "numeric", asks for a digit keyboard
            // without the signed or decimal variation flags.
            field7Input = findViewById(R.id.input_field7);
            field7Error = findViewById(R.id.errorinputfield7);

            if (isFieldVisible(field7Key)) {
                findViewById(R.id.field7).setVisibility(View.VISIBLE);

                field7Input.setHint(getFieldAttribute(field7Key, titleKey));
                if (getFieldAttribute(field7Key, defaultValueKey).length() > 0 && !getFieldAttribute(field7Key, defaultValueKey).equals("null")) {
                    field7Input.setText(getFieldAttribute(field7Key, defaultValueKey));
                }
                if (getFieldAttribute(field7Key, typeKey).equals("text")) {
                    field7Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if (getFieldAttribute(field7Key, typeKey).equals("numeric")) {
                    field7Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field7).setVisibility(View.GONE);
            }

            // Field 8 setup. TYPE_CLASS_TEXT, used for "text", replaces any variation flags the
            // layout declared with plain text.
            field8Input = findViewById(R.id.input_field8);
            field8Error = findViewById(R.id.errorinputfield8);

            if (isFieldVisible(field8Key)) {
                findViewById(R.id.field8).setVisibility(View.VISIBLE);

                field8Input.setHint(getFieldAttribute(field8Key, titleKey));
                if (getFieldAttribute(field8Key, defaultValueKey).length() > 0 && !getFieldAttribute(field8Key, defaultValueKey).equals("null")) {
                    field8Input.setText(getFieldAttribute(field8Key, defaultValueKey));
                }
                if (getFieldAttribute(field8Key, typeKey).equals("text")) {
                    field8Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if (getFieldAttribute(field8Key, typeKey).equals("numeric")) {
                    field8Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field8).setVisibility(View.GONE);
            }

            // Field 9 setup, identical in order: show or hide, then hint, default text and input
            // type.
            field9Input = findViewById(R.id.input_field9);
            field9Error = findViewById(R.id.errorinputfield9);

            if (isFieldVisible(field9Key)) {
                findViewById(R.id.field9).setVisibility(View.VISIBLE);

                field9Input.setHint(getFieldAttribute(field9Key, titleKey));
                if (getFieldAttribute(field9Key, defaultValueKey).length() > 0 && !getFieldAttribute(field9Key, defaultValueKey).equals("null")) {
                    field9Input.setText(getFieldAttribute(field9Key, defaultValueKey));
                }
                if (getFieldAttribute(field9Key, typeKey).equals("text")) {
                    field9Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if (getFieldAttribute(field9Key, typeKey).equals("numeric")) {
                    field9Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field9).setVisibility(View.GONE);
            }

            // Field 10 setup. An empty type string from a missing match changes nothing, but a
            // missing match already means the row is hidden.
            field10Input = findViewById(R.id.input_field10);
            field10Error = findViewById(R.id.errorinputfield10);

            if (isFieldVisible(field10Key)) {
                findViewById(R.id.field10).setVisibility(View.VISIBLE);

                field10Input.setHint(getFieldAttribute(field10Key, titleKey));
                if (getFieldAttribute(field10Key, defaultValueKey).length() > 0 && !getFieldAttribute(field10Key, defaultValueKey).equals("null")) {
                    field10Input.setText(getFieldAttribute(field10Key, defaultValueKey));
                }
                if (getFieldAttribute(field10Key, typeKey).equals("text")) {
                    field10Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if (getFieldAttribute(field10Key, typeKey).equals("numeric")) {
                    field10Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field10).setVisibility(View.GONE);
            }

            // Field 11 setup against field11Key.
            field11Input = findViewById(R.id.input_field11);
            field11Error = findViewById(R.id.errorinputfield11);

            if (isFieldVisible(field11Key)) {
                findViewById(R.id.field11).setVisibility(View.VISIBLE);

                field11Input.setHint(getFieldAttribute(field11Key, titleKey));
                if (getFieldAttribute(field11Key, defaultValueKey).length() > 0 && !getFieldAttribute(field11Key, defaultValueKey).equals("null")) {
                    field11Input.setText(getFieldAttribute(field11Key, defaultValueKey));
                }
                if (getFieldAttribute(field11Key, typeKey).equals("text")) {
                    field11Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if (getFieldAttribute(field11Key, typeKey).equals("numeric")) {
                    field11Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field11).setVisibility(View.GONE);
            }

            // Field 12 setup against field12Key.
            field12Input = findViewById(R.id.input_field12);
            field12Error = findViewById(R.id.errorinputfield12);

            if (isFieldVisible(field12Key)) {
                findViewById(R.id.field12).setVisibility(View.VISIBLE);

                field12Input.setHint(getFieldAttribute(field12Key, titleKey));
                if (getFieldAttribute(field12Key, defaultValueKey).length() > 0 && !getFieldAttribute(field12Key, defaultValueKey).equals("null")) {
                    field12Input.setText(getFieldAttribute(field12Key, defaultValueKey));
                }
                if (getFieldAttribute(field12Key, typeKey).equals("text")) {
                    field12Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if (getFieldAttribute(field12Key, typeKey).equals("numeric")) {
                    field12Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field12).setVisibility(View.GONE);
            }

            // Field 13 setup against field13Key.
            field13Input = findViewById(R.id.input_field13);
            field13Error = findViewById(R.id.errorinputfield13);

            if (isFieldVisible(field13Key)) {
                findViewById(R.id.field13).setVisibility(View.VISIBLE);

                field13Input.setHint(getFieldAttribute(field13Key, titleKey));
                if (getFieldAttribute(field13Key, defaultValueKey).length() > 0 && !getFieldAttribute(field13Key, defaultValueKey).equals("null")) {
                    field13Input.setText(getFieldAttribute(field13Key, defaultValueKey));
                }
                if (getFieldAttribute(field13Key, typeKey).equals("text")) {
                    field13Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if (getFieldAttribute(field13Key, typeKey).equals("numeric")) {
                    field13Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field13).setVisibility(View.GONE);
            }

            // Field 14 setup against field14Key.
            field14Input = findViewById(R.id.input_field14);
            field14Error = findViewById(R.id.errorinputfield14);

            if (isFieldVisible(field14Key)) {
                findViewById(R.id.field14).setVisibility(View.VISIBLE);

                field14Input.setHint(getFieldAttribute(field14Key, titleKey));
                if (getFieldAttribute(field14Key, defaultValueKey).length() > 0 && !getFieldAttribute(field14Key, defaultValueKey).equals("null")) {
                    field14Input.setText(getFieldAttribute(field14Key, defaultValueKey));
                }
                if (getFieldAttribute(field14Key, typeKey).equals("text")) {
                    field14Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if (getFieldAttribute(field14Key, typeKey).equals("numeric")) {
                    field14Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field14).setVisibility(View.GONE);
            }

            // Field 15 setup against field15Key, the last of the generic inputs.
            field15Input = findViewById(R.id.input_field15);
            field15Error = findViewById(R.id.errorinputfield15);

            if (isFieldVisible(field15Key)) {
                findViewById(R.id.field15).setVisibility(View.VISIBLE);

                field15Input.setHint(getFieldAttribute(field15Key, titleKey));
                if (getFieldAttribute(field15Key, defaultValueKey).length() > 0 && !getFieldAttribute(field15Key, defaultValueKey).equals("null")) {
                    field15Input.setText(getFieldAttribute(field15Key, defaultValueKey));
                }
                if (getFieldAttribute(field15Key, typeKey).equals("text")) {
                    field15Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if (getFieldAttribute(field15Key, typeKey).equals("numeric")) {
                    field15Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field15).setVisibility(View.GONE);
            }

            // The OTP row is shown on every initViews call, independent of fieldList.
            otpLayout = findViewById(R.id.otp);
            otpLayout.setVisibility(View.VISIBLE);
            otpInput = findViewById(R.id.input_otp);
            otpError = findViewById(R.id.errorinputotp);

            (findViewById(R.id.btn_sendotp)).setVisibility(View.GONE);

            (findViewById(R.id.btn_add)).setOnClickListener(this);
            (findViewById(R.id.btn_add)).setVisibility(View.VISIBLE);

            // Watchers are attached only after the default texts and the username prefill have
            // been set. Those initial values therefore trigger no validation during setup; only
            // later edits do.
            usernameInput.addTextChangedListener(new FieldTextWatcher(usernameInput));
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

    // Copies the visible field definitions from the shared list into this screen's list.
    public final List<RemitResult> loadFieldModels()
    {
        // A new list is made on every call, so a repeated initViews discards the old copies and
        // matches the registry as it stands at that moment.
        fieldList = new ArrayList<>();

        try {
            // The registry list is static and has to be filled before this screen opens. When it
            // is null or empty, the method returns an empty list, and all fifteen fields stay
            // hidden and pass validation.
            if (RemitterRegistry.remitResults != null && RemitterRegistry.remitResults.size() > 0) {
                for (int index = 0; index < RemitterRegistry.remitResults.size(); ++index) {

                    // Only pending entries are copied. An entry whose isPending is false never
                    // reaches fieldList, so its field counts as hidden and optional.
                    if ((RemitterRegistry.remitResults.get(index)).isPending()) {
                        // Each accepted entry is copied into a new RemitResult property by
                        // property, so fieldList holds its own objects rather than the registry's.
                        // Properties not listed here are not carried over.
                        RemitResult remitResult = new RemitResult();
                        remitResult.setCode((RemitterRegistry.remitResults.get(index)).getCode());
                        remitResult.setMessage((RemitterRegistry.remitResults.get(index)).getMessage());
                        remitResult.setReference((RemitterRegistry.remitResults.get(index)).getReference());
                        remitResult.setSuccess((RemitterRegistry.remitResults.get(index)).isSuccess());
                        remitResult.setRetryCount((RemitterRegistry.remitResults.get(index)).getRetryCount());
                        remitResult.setMaxRetries((RemitterRegistry.remitResults.get(index)).getMaxRetries());
                        remitResult.setStatus((RemitterRegistry.remitResults.get(index)).getStatus());
                        remitResult.setDetail((RemitterRegistry.remitResults.get(index)).getDetail());
                        remitResult.setPending((RemitterRegistry.remitResults.get(index)).isPending());
                        remitResult.setTransactionId((RemitterRegistry.remitResults.get(index)).getTransactionId());
                        remitResult.setRemark((RemitterRegistry.remitResults.get(index)).getRemark());

                        fieldList.add(remitResult);
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return fieldList;
    }

    /**
     * Returns the isPending flag of the last entry whose code equals field; the loop does not stop
     * at the first match, so a later duplicate wins. Returns false when nothing matches or fieldList
     * is null or empty.
     */
    public final boolean isFieldVisible(String field)
    {
        boolean visible = false;

        try {
            if (fieldList != null) {
                if (fieldList.size() > 0) {
                    for (int index = 0; index < fieldList.size(); ++index) {
                        // getCode is dereferenced for every entry. If an entry has a null code,
                        // the catch returns whatever visible held at that point.
                        if (fieldList.get(index).getCode().equals(field)) {
                            visible = fieldList.get(index).isPending();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return visible;
    }

    /**
     * Returns the isSuccess flag of the last entry whose code equals field, or false when none
     * matches. The validators treat this flag as mandatory and skip all checks when it is false.
     */
    public final boolean isFieldMandatory(String field)
    {
        boolean mandatory = false;

        try {
            if (fieldList != null) {
                if (fieldList.size() > 0) {
                    for (int index = 0; index < fieldList.size(); ++index) {
                        if (fieldList.get(index).getCode().equals(field)) {
                            mandatory = fieldList.get(index).isSuccess();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return mandatory;
    }

    /**
     * Returns retryCount for "min" or maxRetries for "max", taken from the last entry whose code
     * equals field. Any other limit string, or no match, gives 0, which the validators read as no
     * limit.
     */
    public final int getFieldLimit(String field, String limit)
    {
        int value = 0;

        try {
            if (fieldList != null) {
                if (fieldList.size() > 0) {
                    for (int index = 0; index < fieldList.size(); ++index) {
                        if (fieldList.get(index).getCode().equals(field)) {
                            // Every caller in this class passes the literal "min" or "max", so the
                            // first two branches cover all current uses.
                            if (limit.equals("min")) {
                                value = fieldList.get(index).getRetryCount();
                            }
                            else if (limit.equals("max")) {
                                value = fieldList.get(index).getMaxRetries();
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
     * Returns one string property of the last entry whose code equals field, chosen by attribute.
     * It starts as "", so an unknown field or attribute yields an empty string, which initViews
     * treats as no default and no type change.
     */
    public final String getFieldAttribute(String field, String attribute)
    {
        String value = "";

        try {
            if (fieldList != null) {
                if (fieldList.size() > 0) {
                    for (int index = 0; index < fieldList.size(); ++index) {
                        if (fieldList.get(index).getCode().equals(field)) {
                            if (attribute.equals("title")) {
                                value = fieldList.get(index).getMessage();
                            }
                            else if (attribute.equals("type")) {
                                value = fieldList.get(index).getReference();
                            }
                            else if (attribute.equals("defaultvalue")) {
                                value = fieldList.get(index).getDetail();
                            }
                            else if (attribute.equals("parametername")) {
                                value = fieldList.get(index).getTransactionId();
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden. focusView switches the mode to visible once a validator
        // moves focus to a rejected field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
    }

    /**
     * Depends on initViews having run, since context, progressDialog, userSession and callback are
     * set there. With no connection it only shows a warning dialog and sends nothing.
     */
    public final void submitVerification(String otpStr) {
        try {
            if (NetworkUtils.Connectivity.isConnected(context)) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                // The dialog is not cancelable, so it covers the form from here until onResult
                // dismisses it.
                showProgress();

                // The request carries five parameters: the session API token under apiTokenKey,
                // the session mobile and remitter id, the trimmed OTP from onClick, and formatKey
                // set to the JSON constant.
                Map<String, String> postDataParams = new HashMap<>();
                postDataParams.put(AppConstants.apiTokenKey, userSession.getApiToken());
                postDataParams.put("mobile", userSession.getMobile());
                postDataParams.put("remitter_id", userSession.getRemitterId());
                postDataParams.put("otp", otpStr);
                postDataParams.put(AppConstants.formatKey, AppConstants.jsonKey);

                // The provider name picks the endpoint: the iPay name posts to
                // ipayRemitterValidateUrl and dmr6Name to dmr6RemitterValidateUrl, with the same
                // parameters and callback. Any other name sends no request.
                if (userSession.getProviderName().equals(AppConstants.ipayProviderName)) {
                    RemitterApi.getInstance(context)
                            .request(callback, AppConstants.ipayRemitterValidateUrl, postDataParams);
                }
                else if(userSession.getProviderName().equals(AppConstants.dmr6Name)) {
                    RemitterApi.getInstance(context)
                            .request(callback, AppConstants.dmr6RemitterValidateUrl, postDataParams);
                }

            } else {
                // Built on this activity's context, so the warning appears over the form and
                // leaves all entered values untouched.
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
     * Moves focus to the rejected input. The soft input mode is switched to always visible only if
     * focus was actually taken, so the keyboard can come up for the correction.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The isShowing check means a second call in a row has no extra effect, and dismissProgress
     * below works the same way.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Returns true unless field 1 is mandatory, has a non-zero limit, and its trimmed length falls
     * outside that limit. Example with min 4 and max 8: "abc" (3) fails the min test, "abcdefghi"
     * (9) fails the max test, and "abcde" (5) passes and hides the error.
     */
    @SuppressLint("SetTextI18n")
    public final boolean validateField1() {
        try {
            // The check needs the mandatory flag and at least one non-zero limit. With min 0 and
            // max 0, even a mandatory field passes with any value, blank included.
            if (isFieldMandatory(field1Key) && (getFieldLimit(field1Key, "min") != 0 || getFieldLimit(field1Key, "max") != 0)) {

                // Length is measured after trim, so " ab " counts as 2. With min 0 and max 6, an
                // empty field passes because 0 < 0 is false.
                if (field1Input.getText().toString().trim().length() < getFieldLimit(field1Key, "min")) {
                    field1Error.setText(errorPrefix + getFieldAttribute(field1Key, titleKey));
                    field1Error.setVisibility(View.VISIBLE);
                    focusView(field1Input);
                    return false;
                }
                else if (getFieldLimit(field1Key, "max") != 0 && field1Input.getText().toString().trim().length() > getFieldLimit(field1Key, "max")) {
                    field1Error.setText(errorPrefix + getFieldAttribute(field1Key, titleKey));
                    field1Error.setVisibility(View.VISIBLE);
                    focusView(field1Input);
                    return false;
                }
                else {
                    // The error is cleared only on this path. A field that is not mandatory skips
                    // the block, so its error is neither shown nor hidden here.
                    field1Error.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception counts as a failed check, so the chain in onClick stops and nothing is
            // sent.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    @SuppressLint("SetTextI18n")
    public final boolean validateField2() {
        try {
            if (isFieldMandatory(field2Key) && (getFieldLimit(field2Key, "min") != 0 || getFieldLimit(field2Key, "max") != 0)) {

                if (field2Input.getText().toString().trim().length() < getFieldLimit(field2Key, "min")) {
                    field2Error.setText(errorPrefix + getFieldAttribute(field2Key, titleKey));
                    field2Error.setVisibility(View.VISIBLE);
                    focusView(field2Input);
                    return false;
                }
                else if (getFieldLimit(field2Key, "max") != 0 && field2Input.getText().toString().trim().length() > getFieldLimit(field2Key, "max")) {
                    field2Error.setText(errorPrefix + getFieldAttribute(field2Key, titleKey));
                    field2Error.setVisibility(View.VISIBLE);
                    focusView(field2Input);
                    return false;
                }
                else {
                    field2Error.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    @SuppressLint("SetTextI18n")
    public final boolean validateField3() {
        try {
            if (isFieldMandatory(field3Key) && (getFieldLimit(field3Key, "min") != 0 || getFieldLimit(field3Key, "max") != 0)) {

                if (field3Input.getText().toString().trim().length() < getFieldLimit(field3Key, "min")) {
                    field3Error.setText(errorPrefix + getFieldAttribute(field3Key, titleKey));
                    field3Error.setVisibility(View.VISIBLE);
                    focusView(field3Input);
                    return false;
                }
                else if (getFieldLimit(field3Key, "max") != 0 && field3Input.getText().toString().trim().length() > getFieldLimit(field3Key, "max")) {
                    field3Error.setText(errorPrefix + getFieldAttribute(field3Key, titleKey));
                    field3Error.setVisibility(View.VISIBLE);
                    focusView(field3Input);
                    return false;
                }
                else {
                    field3Error.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    @SuppressLint("SetTextI18n")
    public final boolean validateField4() {
        try {
            if (isFieldMandatory(field4Key) && (getFieldLimit(field4Key, "min") != 0 || getFieldLimit(field4Key, "max") != 0)) {

                if (field4Input.getText().toString().trim().length() < getFieldLimit(field4Key, "min")) {
                    field4Error.setText(errorPrefix + getFieldAttribute(field4Key, titleKey));
                    field4Error.setVisibility(View.VISIBLE);
                    focusView(field4Input);
                    return false;
                }
                else if (getFieldLimit(field4Key, "max") != 0 && field4Input.getText().toString().trim().length() > getFieldLimit(field4Key, "max")) {
                    field4Error.setText(errorPrefix + getFieldAttribute(field4Key, titleKey));
                    field4Error.setVisibility(View.VISIBLE);
                    focusView(field4Input);
                    return false;
                }
                else {
                    field4Error.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Same rules, applied to field 5. The min and max are looked up again on every call, so a
     * reloaded fieldList takes effect at once.
     */
    public final boolean validateField5() {
        try {
            if (isFieldMandatory(field5Key) && (getFieldLimit(field5Key, "min") != 0 || getFieldLimit(field5Key, "max") != 0)) {

                if (field5Input.getText().toString().trim().length() < getFieldLimit(field5Key, "min")) {
                    field5Error.setText(errorPrefix + getFieldAttribute(field5Key, titleKey));
                    field5Error.setVisibility(View.VISIBLE);
                    focusView(field5Input);
                    return false;
                }
                else if (getFieldLimit(field5Key, "max") != 0 && field5Input.getText().toString().trim().length() > getFieldLimit(field5Key, "max")) {
                    field5Error.setText(errorPrefix + getFieldAttribute(field5Key, titleKey));
                    field5Error.setVisibility(View.VISIBLE);
                    focusView(field5Input);
                    return false;
                }
                else {
                    field5Error.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Same rules, applied to field 6. The error text is rebuilt from the current title each time
     * it is shown.
     */
    public final boolean validateField6() {
        try {
            if (isFieldMandatory(field6Key) && (getFieldLimit(field6Key, "min") != 0 || getFieldLimit(field6Key, "max") != 0)) {

                if (field6Input.getText().toString().trim().length() < getFieldLimit(field6Key, "min")) {
                    field6Error.setText(errorPrefix + getFieldAttribute(field6Key, titleKey));
                    field6Error.setVisibility(View.VISIBLE);
                    focusView(field6Input);
                    return false;
                }
                else if (getFieldLimit(field6Key, "max") != 0 && field6Input.getText().toString().trim().length() > getFieldLimit(field6Key, "max")) {
                    field6Error.setText(errorPrefix + getFieldAttribute(field6Key, titleKey));
                    field6Error.setVisibility(View.VISIBLE);
                    focusView(field6Input);
                    return false;
                }
                else {
                    field6Error.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Same rules, applied to field 7. A value of two spaces trims to length 0, so with min 1 it is
     * rejected.
     */
    public final boolean validateField7() {
        try {
            if (isFieldMandatory(field7Key) && (getFieldLimit(field7Key, "min") != 0 || getFieldLimit(field7Key, "max") != 0)) {

                if (field7Input.getText().toString().trim().length() < getFieldLimit(field7Key, "min")) {
                    field7Error.setText(errorPrefix + getFieldAttribute(field7Key, titleKey));
                    field7Error.setVisibility(View.VISIBLE);
                    focusView(field7Input);
                    return false;
                }
                else if (getFieldLimit(field7Key, "max") != 0 && field7Input.getText().toString().trim().length() > getFieldLimit(field7Key, "max")) {
                    field7Error.setText(errorPrefix + getFieldAttribute(field7Key, titleKey));
                    field7Error.setVisibility(View.VISIBLE);
                    focusView(field7Input);
                    return false;
                }
                else {
                    field7Error.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Same rules, applied to field 8. On failure, focus moves here, and the keyboard is asked for
     * through focusView.
     */
    public final boolean validateField8() {
        try {
            if (isFieldMandatory(field8Key) && (getFieldLimit(field8Key, "min") != 0 || getFieldLimit(field8Key, "max") != 0)) {

                if (field8Input.getText().toString().trim().length() < getFieldLimit(field8Key, "min")) {
                    field8Error.setText(errorPrefix + getFieldAttribute(field8Key, titleKey));
                    field8Error.setVisibility(View.VISIBLE);
                    focusView(field8Input);
                    return false;
                }
                else if (getFieldLimit(field8Key, "max") != 0 && field8Input.getText().toString().trim().length() > getFieldLimit(field8Key, "max")) {
                    field8Error.setText(errorPrefix + getFieldAttribute(field8Key, titleKey));
                    field8Error.setVisibility(View.VISIBLE);
                    focusView(field8Input);
                    return false;
                }
                else {
                    field8Error.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Same rules, applied to field 9. When it returns false, the fields after it and the OTP are
     * not checked during that tap.
     */
    public final boolean validateField9() {
        try {
            if (isFieldMandatory(field9Key) && (getFieldLimit(field9Key, "min") != 0 || getFieldLimit(field9Key, "max") != 0)) {

                if (field9Input.getText().toString().trim().length() < getFieldLimit(field9Key, "min")) {
                    field9Error.setText(errorPrefix + getFieldAttribute(field9Key, titleKey));
                    field9Error.setVisibility(View.VISIBLE);
                    focusView(field9Input);
                    return false;
                }
                else if (getFieldLimit(field9Key, "max") != 0 && field9Input.getText().toString().trim().length() > getFieldLimit(field9Key, "max")) {
                    field9Error.setText(errorPrefix + getFieldAttribute(field9Key, titleKey));
                    field9Error.setVisibility(View.VISIBLE);
                    focusView(field9Input);
                    return false;
                }
                else {
                    field9Error.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Same rules, applied to field 10. With min 2 and max 4, "abcd" passes and "abcde" fails the
     * max test.
     */
    public final boolean validateField10() {
        try {
            if (isFieldMandatory(field10Key) && (getFieldLimit(field10Key, "min") != 0 || getFieldLimit(field10Key, "max") != 0)) {

                if (field10Input.getText().toString().trim().length() < getFieldLimit(field10Key, "min")) {
                    field10Error.setText(errorPrefix + getFieldAttribute(field10Key, titleKey));
                    field10Error.setVisibility(View.VISIBLE);
                    focusView(field10Input);
                    return false;
                }
                else if (getFieldLimit(field10Key, "max") != 0 && field10Input.getText().toString().trim().length() > getFieldLimit(field10Key, "max")) {
                    field10Error.setText(errorPrefix + getFieldAttribute(field10Key, titleKey));
                    field10Error.setVisibility(View.VISIBLE);
                    focusView(field10Input);
                    return false;
                }
                else {
                    field10Error.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Same rules, applied to field 11. An entry with no match in fieldList reads as not mandatory,
     * so the method returns true.
     */
    public final boolean validateField11() {
        try {
            if (isFieldMandatory(field11Key) && (getFieldLimit(field11Key, "min") != 0 || getFieldLimit(field11Key, "max") != 0)) {

                if (field11Input.getText().toString().trim().length() < getFieldLimit(field11Key, "min")) {
                    field11Error.setText(errorPrefix + getFieldAttribute(field11Key, titleKey));
                    field11Error.setVisibility(View.VISIBLE);
                    focusView(field11Input);
                    return false;
                }
                else if (getFieldLimit(field11Key, "max") != 0 && field11Input.getText().toString().trim().length() > getFieldLimit(field11Key, "max")) {
                    field11Error.setText(errorPrefix + getFieldAttribute(field11Key, titleKey));
                    field11Error.setVisibility(View.VISIBLE);
                    focusView(field11Input);
                    return false;
                }
                else {
                    field11Error.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Same rules, applied to field 12. Limits are compared in characters of the trimmed string,
     * not in bytes or digits.
     */
    public final boolean validateField12() {
        try {
            if (isFieldMandatory(field12Key) && (getFieldLimit(field12Key, "min") != 0 || getFieldLimit(field12Key, "max") != 0)) {

                if (field12Input.getText().toString().trim().length() < getFieldLimit(field12Key, "min")) {
                    field12Error.setText(errorPrefix + getFieldAttribute(field12Key, titleKey));
                    field12Error.setVisibility(View.VISIBLE);
                    focusView(field12Input);
                    return false;
                }
                else if (getFieldLimit(field12Key, "max") != 0 && field12Input.getText().toString().trim().length() > getFieldLimit(field12Key, "max")) {
                    field12Error.setText(errorPrefix + getFieldAttribute(field12Key, titleKey));
                    field12Error.setVisibility(View.VISIBLE);
                    focusView(field12Input);
                    return false;
                }
                else {
                    field12Error.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Same rules, applied to field 13. With min 6 and max 6, "123456" passes and "12345" fails the
     * min test.
     */
    public final boolean validateField13() {
        try {
            if (isFieldMandatory(field13Key) && (getFieldLimit(field13Key, "min") != 0 || getFieldLimit(field13Key, "max") != 0)) {

                if (field13Input.getText().toString().trim().length() < getFieldLimit(field13Key, "min")) {
                    field13Error.setText(errorPrefix + getFieldAttribute(field13Key, titleKey));
                    field13Error.setVisibility(View.VISIBLE);
                    focusView(field13Input);
                    return false;
                }
                else if (getFieldLimit(field13Key, "max") != 0 && field13Input.getText().toString().trim().length() > getFieldLimit(field13Key, "max")) {
                    field13Error.setText(errorPrefix + getFieldAttribute(field13Key, titleKey));
                    field13Error.setVisibility(View.VISIBLE);
                    focusView(field13Input);
                    return false;
                }
                else {
                    field13Error.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Same rules, applied to field 14. Visibility is not read here; the mandatory flag and limits
     * alone decide.
     */
    public final boolean validateField14() {
        try {
            if (isFieldMandatory(field14Key) && (getFieldLimit(field14Key, "min") != 0 || getFieldLimit(field14Key, "max") != 0)) {

                if (field14Input.getText().toString().trim().length() < getFieldLimit(field14Key, "min")) {
                    field14Error.setText(errorPrefix + getFieldAttribute(field14Key, titleKey));
                    field14Error.setVisibility(View.VISIBLE);
                    focusView(field14Input);
                    return false;
                }
                else if (getFieldLimit(field14Key, "max") != 0 && field14Input.getText().toString().trim().length() > getFieldLimit(field14Key, "max")) {
                    field14Error.setText(errorPrefix + getFieldAttribute(field14Key, titleKey));
                    field14Error.setVisibility(View.VISIBLE);
                    focusView(field14Input);
                    return false;
                }
                else {
                    field14Error.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Same rules, applied to field 15, the last field checked before the OTP.
     */
    public final boolean validateField15() {
        try {
            if (isFieldMandatory(field15Key) && (getFieldLimit(field15Key, "min") != 0 || getFieldLimit(field15Key, "max") != 0)) {

                if (field15Input.getText().toString().trim().length() < getFieldLimit(field15Key, "min")) {
                    field15Error.setText(errorPrefix + getFieldAttribute(field15Key, titleKey));
                    field15Error.setVisibility(View.VISIBLE);
                    focusView(field15Input);
                    return false;
                }
                else if (getFieldLimit(field15Key, "max") != 0 && field15Input.getText().toString().trim().length() > getFieldLimit(field15Key, "max")) {
                    field15Error.setText(errorPrefix + getFieldAttribute(field15Key, titleKey));
                    field15Error.setVisibility(View.VISIBLE);
                    focusView(field15Input);
                    return false;
                }
                else {
                    field15Error.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Needs at least one non-whitespace character. There is no upper bound and no digit check, so
     * "12ab" passes.
     */
    public final boolean validateOtp() {
        try {
            if (otpInput.getText().toString().trim().length() < 1) {
                otpError.setText(getString(R.string.err_msg_otp));
                otpError.setVisibility(View.VISIBLE);
                focusView(otpInput);
                return false;
            }
            else {
                otpError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Fails in two ways with different messages. Blank text gives err_msg_usernamep, and 1 to 9
     * trimmed characters give err_v_msg_usernamep. For example, "987654321" (9) fails and
     * "9876543210" (10) passes.
     */
    public final boolean validateUsername() {
        try {
            if (usernameInput.getText().toString().trim().length() < 1) {
                usernameError.setText(getString(R.string.err_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                focusView(usernameInput);
                return false;
            }
            else if (usernameInput.getText().toString().trim().length() <= 9) {
                usernameError.setText(getString(R.string.err_v_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                focusView(usernameInput);
                return false;
            }
            else {
                usernameError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        try {
            // btn_add is the only view registered with this listener in initViews, so other ids
            // fall through without action.
            int id = view.getId();
            if (id == R.id.btn_add) {
                try {
                    // The && chain stops at the first false, so only one error is focused per tap.
                    // The order, username, then fields 1 to 15, then OTP, decides which problem
                    // the user meets first.
                    if (validateUsername() && validateField1() && validateField2()
                            && validateField3() && validateField4() && validateField5()
                            && validateField6() && validateField7() && validateField8()
                            && validateField9() && validateField10() && validateField11()
                            && validateField12() && validateField13() && validateField14()
                            && validateField15() && validateOtp()) {
                        // The OTP is trimmed again here, so the value sent matches the length that
                        // validateOtp measured.
                        submitVerification(otpInput.getText().toString().trim());
                    }
                } catch (Exception e) {
                    // This inner catch only prints the trace; the outer catch also hands the
                    // exception to Crashlytics.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * One watcher is made per input and keyed by the view passed in. Only afterTextChanged does
     * any work, and it dispatches on that view's id.
     */
    public class FieldTextWatcher implements TextWatcher {
        /**
         * Used only for its id; each case then reads the matching field directly rather than
         * through this reference.
         */
        public View view;

        public FieldTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Re-checks the edited field, or hides its error once the field is emptied.
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // The cases cover the username and fields 1 to 15, the same views that received a
                // watcher in initViews.
                switch (view.getId()) {
                    case R.id.input_username:
                        // Non-blank text is re-validated on every edit, so the error appears and
                        // disappears while typing. Blank text only hides the error, which leaves
                        // the empty-field message to the tap on btn_add.
                        if (!usernameInput.getText().toString().trim().isEmpty()) {
                            validateUsername();
                        }
                        else {
                            usernameError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field1:
                        if (!field1Input.getText().toString().trim().isEmpty()) {
                            validateField1();
                        }
                        else {
                            field1Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field2:
                        if (!field2Input.getText().toString().trim().isEmpty()) {
                            validateField2();
                        }
                        else {
                            field2Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field3:
                        if (!field3Input.getText().toString().trim().isEmpty()) {
                            validateField3();
                        }
                        else {
                            field3Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field4:
                        if (!field4Input.getText().toString().trim().isEmpty()) {
                            validateField4();
                        }
                        else {
                            field4Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field5:
                        if (!field5Input.getText().toString().trim().isEmpty()) {
                            validateField5();
                        }
                        else {
                            field5Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field6:
                        if (!field6Input.getText().toString().trim().isEmpty()) {
                            validateField6();
                        }
                        else {
                            field6Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field7:
                        if (!field7Input.getText().toString().trim().isEmpty()) {
                            validateField7();
                        }
                        else {
                            field7Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field8:
                        if (!field8Input.getText().toString().trim().isEmpty()) {
                            validateField8();
                        }
                        else {
                            field8Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field9:
                        if (!field9Input.getText().toString().trim().isEmpty()) {
                            validateField9();
                        }
                        else {
                            field9Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field10:
                        if (!field10Input.getText().toString().trim().isEmpty()) {
                            validateField10();
                        }
                        else {
                            field10Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field11:
                        if (!field11Input.getText().toString().trim().isEmpty()) {
                            validateField11();
                        }
                        else {
                            field11Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field12:
                        if (!field12Input.getText().toString().trim().isEmpty()) {
                            validateField12();
                        }
                        else {
                            field12Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field13:
                        if (!field13Input.getText().toString().trim().isEmpty()) {
                            validateField13();
                        }
                        else {
                            field13Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field14:
                        if (!field14Input.getText().toString().trim().isEmpty()) {
                            validateField14();
                        }
                        else {
                            field14Error.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field15:
                        if (!field15Input.getText().toString().trim().isEmpty()) {
                            validateField15();
                        }
                        else {
                            field15Error.setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    @Override
    public void onResult(String responseCode, String responseMessage) {
        try {
            // Dismissed before any branch, so the blocking dialog goes away for every reply,
            // including error codes.
            dismissProgress();
            // "TXN0" with remit flag "0" shows the message and closes this screen on OK. "TXN0" with
            // flag "1" shows success and moves on to IPayTabsActivity. Any other code, or a flag
            // that is neither, only shows the message and leaves the form in place.
            if (responseCode.equals("TXN0") && userSession.getRemitFlag().equals("0")) {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(context.getResources().getString(R.string.oops));
                dialog.setContentText(responseMessage);
                dialog.setConfirmText(context.getResources().getString(R.string.ok));
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog clickedDialog) {
                        clickedDialog.dismissWithAnimation();
                        ((Activity) context).finish();
                    }
                });
                dialog.show();
            }
            else if (responseCode.equals("TXN0") && userSession.getRemitFlag().equals("1")) {
                // Reinflates the form before the success dialog appears. The layout, fieldList and
                // progress dialog are rebuilt, and the typed values are cleared.
                initViews();

                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText(context.getResources().getString(R.string.success));
                dialog.setContentText(responseMessage);
                dialog.setConfirmText(context.getResources().getString(R.string.ok));
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog clickedDialog) {
                        clickedDialog.dismissWithAnimation();
                        // IPayTabsActivity starts before this activity finishes, with the given
                        // transition animations. Because this screen finishes, back from there
                        // does not return here.
                        startActivity(new Intent(context, IPayTabsActivity.class));
                        ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        ((Activity) context).finish();
                    }
                });
                dialog.show();
            } else {
                // No confirm listener is set, so the dialog only closes and the entered values
                // stay for another attempt.
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(context.getResources().getString(R.string.oops));
                dialog.setContentText(responseMessage);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
