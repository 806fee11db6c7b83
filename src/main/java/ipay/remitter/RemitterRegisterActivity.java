/*
 * Runs a remitter registration form whose fifteen optional inputs are described at run time by
 * entries in RemitterRegistry.remitResults. initViews first copies the pending entries into
 * fieldList. It then shows, labels, prefills and sets the keyboard type of each input from the
 * entry with the matching code. Every lookup helper searches fieldList by code, so loadFieldList
 * must run before any of them. Edits are checked per field through FieldTextWatcher, and the send
 * button runs all checks in order before submitRegistration posts the form. Replies land in
 * onResult, which may issue a follow-up request through sendOtp before opening the next screen
 * according to the status.
 */
package ipay.remitter;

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

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.galvizo.R;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.galvizo.ipaydmr.activity.IPayCreateSenderActivity;
import com.galvizo.ipaydmr.activity.IPayCreateSenderIsVerifiedActivity;
import com.galvizo.ipaydmr.activity.IPayTabsActivity;

import app.constants.AppConstants;
import app.constants.NetworkUtils;
import app.remit.model.RemitResult;
import app.remit.request.RemitterApi;

import app.session.UserSession;
import app.remit.data.RemitterRegistry;
import app.callback.ApiCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for registering a remitter. It builds a form of up to fifteen optional fields from
 * RemitterRegistry.remitResults, validates the inputs, and posts them to the endpoint for the
 * session's provider. The reply comes back to onResult, and the status in it decides which
 * screen opens next. Both requests this screen makes report to that same callback.
 */
public class RemitterRegisterActivity extends AppCompatActivity implements View.OnClickListener, ApiCallback {

    /**
     * Written to the Crashlytics log before the exception is recorded in the catch blocks of the
     * lookup helpers, loadFieldList and the two request methods, so those reports name this
     * screen.
     */
    public static final String TAG = RemitterRegisterActivity.class.getSimpleName();

    /**
     * Bound in initViews, titled there and installed as the support action bar before its back
     * arrow is wired.
     */
    public Toolbar toolbar;

    /**
     * Created in initViews and made non-cancelable there, so the user cannot dismiss it while a
     * request is pending. showProgressDialog and hideProgressDialog both use it, so neither may
     * run before initViews.
     */
    public ProgressDialog progressDialog;
    /**
     * Mobile number box, prefilled from the session in initViews. validateUsername requires at
     * least ten trimmed characters here.
     */
    public EditText usernameInput;
    /**
     * Holds the username message; validateUsername shows or hides it, and the watcher hides it
     * when the box is blanked.
     */
    public TextView usernameError;

    /**
     * Each fieldN input pairs with the fieldNError label below it. validateFieldN fills and shows
     * that label on failure and hides it on success, and the watcher hides it when the text
     * becomes blank.
     */
    public EditText field1Input;
    public TextView field1Error;

    public EditText field2Input;
    public TextView field2Error;

    public EditText field3Input;
    public TextView field3Error;

    public EditText field4Input;
    public TextView field4Error;

    public EditText field5Input;
    public TextView field5Error;

    public EditText field6Input;
    public TextView field6Error;

    public EditText field7Input;
    public TextView field7Error;

    public EditText field8Input;
    public TextView field8Error;

    public EditText field9Input;
    public TextView field9Error;

    public EditText field10Input;
    public TextView field10Error;

    public EditText field11Input;
    public TextView field11Error;

    public EditText field12Input;
    public TextView field12Error;

    public EditText field13Input;
    public TextView field13Error;

    public EditText field14Input;
    public TextView field14Error;

    public EditText field15Input;
    public TextView field15Error;

    /**
     * Row holding the OTP box, shown only when the session's OTP flag is the string "0".
     * validateOtp and submitRegistration test the same flag, so the row, the check and the sent
     * parameter stay in step.
     */
    public LinearLayout otpLayout;
    /**
     * Its trimmed text is handed to submitRegistration by onClick whatever the OTP flag is;
     * submitRegistration decides whether to send it.
     */
    public EditText otpInput;
    public TextView otpError;

    /**
     * Set to this activity in initViews. The casts of context to Activity in onResult rely on
     * that.
     */
    public Context context;
    /**
     * Also set to this activity in initViews, so the replies to both sendOtp and
     * submitRegistration arrive in onResult.
     */
    public ApiCallback responseListener;

    /**
     * Built in initViews from the application context. It supplies the API token, mobile number,
     * outlet id, provider name and OTP flag read throughout the screen.
     */
    public UserSession session;

    /**
     * Filled by loadFieldList with copies of only the pending registry entries. Each lookup helper
     * walks it by code and returns a default when it is null or holds no match.
     */
    public List<RemitResult> fieldList;

    /**
     * Start of every field error message; validateFieldN appends the field's title, so a title of
     * Address gives "Please enter the Address".
     */
    public String errorPrefix = "Please enter the ";

    /**
     * Attribute names understood by getFieldAttribute, which maps each to a different getter of
     * the matching entry: title to the message, defaultvalue to the detail, type to the reference
     * and parametername to the transaction id.
     */
    public String titleKey = "title";
    public String defaultValueKey = "defaultvalue";
    public String typeKey = "type";
    public String parameterNameKey = "parametername";

    /**
     * Codes matched against the entries in fieldList. A form row appears only if an entry with
     * exactly this code was copied there, and the same code keys its hint, default, type, limits
     * and request parameter.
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

    static {
        // Lets AppCompat load vector drawables from resources, such as the toolbar arrow; in a
        // static block this runs once, when the class is first loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Rechecks one input after each edit. One instance is attached per input, and afterTextChanged
     * tells them apart by the id of the view each one holds.
     */
    public class FieldTextWatcher implements TextWatcher {

        /**
         * The input this watcher was attached to; its id selects the case in afterTextChanged.
         */
        public View watchedView;

        public FieldTextWatcher(View watchedView) {
            this.watchedView = watchedView;
        }

        /**
         * Required by TextWatcher; both pre-change hooks are empty, so all work happens after the
         * edit.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        /**
         * Runs after the edit, so the input already holds the new value. A blank or all-space
         * value only hides the error, which keeps a cleared field quiet while typing; such a field
         * is reported only by the send button's check, and only if its rules demand content.
         */
        @Override
        public void afterTextChanged(Editable s) {

            try {
                // Ids without a case are ignored; the OTP box gets no watcher in initViews, so it
                // never reaches here.
                switch (watchedView.getId()) {
                    case R.id.input_username:
                        // On every nonblank edit the ten-character rule runs, so the message stays
                        // visible until the tenth character is typed, e.g. it shows at 98765 and
                        // clears at 9876543210.
                        if (!usernameInput.getText().toString().trim().isEmpty()) {
                            validateUsername();
                        } else {
                            usernameError.setVisibility(View.GONE);
                        }
                        break;

                    // Each field case calls the same validateFieldN as the send button. On failure
                    // that also requests focus and switches the keyboard to always visible, which
                    // changes little here because the edited box already has focus.
                    case R.id.input_field1:
                        if (!field1Input.getText().toString().trim().isEmpty()) {
                            validateField1();
                        } else {
                            field1Error.setVisibility(View.GONE);
                        }
                        break;

                    // Same pattern for field2: validate when nonblank, otherwise just hide its
                    // error.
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

                    // Last field case; field15 follows the same rule as every other field.
                    case R.id.input_field15:
                        if (!field15Input.getText().toString().trim().isEmpty()) {
                            validateField15();
                        } else {
                            field15Error.setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception e) {
                // Any failure during a check is printed and recorded, so a bad lookup does not
                // stop later edits from being checked.
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }
    }

    /**
     * Returns whether a form row exists for the code. loadFieldList copies only pending entries,
     * so any match here carries a pending flag of true, and the result is true exactly when
     * fieldList holds that code. A null list or no match gives false. If several entries share a
     * code, the loop has no break and the last one decides.
     */
    public final boolean isFieldVisible(String field) {
        boolean isVisible = false;
        try {
            if (fieldList == null) {
                return isVisible;
            }
            if (fieldList.size() > 0) {
                for (int i = 0; i < fieldList.size(); i++) {
                    // equals is called on the entry's code, so an entry with a null code throws.
                    // The search then ends in the catch, and the method returns whatever it found
                    // before that entry.
                    if (fieldList.get(i).getCode().equals(field)) {
                        isVisible = fieldList.get(i).isPending();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return isVisible;
    }

    /**
     * Reads the entry's success flag as the field's required flag. A code with no entry, which
     * covers every row hidden by initViews, gives false. A hidden input is therefore never checked
     * by validateFieldN.
     */
    public final boolean isFieldRequired(String field) {
        boolean isFieldRequired = false;
        try {
            if (fieldList == null) {
                return isFieldRequired;
            }
            if (fieldList.size() > 0) {
                for (int i = 0; i < fieldList.size(); i++) {
                    if (fieldList.get(i).getCode().equals(field)) {
                        isFieldRequired = fieldList.get(i).isSuccess();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return isFieldRequired;
    }


    /**
     * Returns one length limit for a field. "min" reads the entry's retry count and "max" its max
     * retries. Any other param, an absent code or a null list give 0, and validateFieldN treats 0
     * as no limit on that side. For example, an entry with retry count 4 and max retries 10 gives
     * 4 for "min" and 10 for "max".
     */
    public final int getFieldLimit(String field, String param) {
        int limit = 0;
        try {
            if (fieldList == null) {
                return limit;
            }
            if (fieldList.size() > 0) {
                for (int i = 0; i < fieldList.size(); i++) {
                    if (fieldList.get(i).getCode().equals(field)) {
                        if (param.equals("min")) {
                            limit = fieldList.get(i).getRetryCount();
                        } else if (param.equals("max")) {
                            limit = fieldList.get(i).getMaxRetries();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return limit;
    }

    /**
     * Rebuilds fieldList from RemitterRegistry.remitResults, keeping only entries whose pending
     * flag is set and copying each one field by field into a new RemitResult rather than storing
     * the registry object. A null or empty registry leaves fieldList empty, not null. The list is
     * assigned before the loop, so if a copy throws, the entries copied so far stay in it.
     * initViews ignores the returned list and relies on the field.
     */
    public final List<RemitResult> loadFieldList() {

        fieldList = new ArrayList<>();

        try {
            if (RemitterRegistry.remitResults != null && RemitterRegistry.remitResults.size() > 0) {
                for (int i = 0; i < RemitterRegistry.remitResults.size(); i++) {
                    // This filter is what makes isFieldVisible true for every code that survives;
                    // entries not pending never reach the form.
                    if (RemitterRegistry.remitResults.get(i).isPending()) {
                        RemitResult remitResult = new RemitResult();
                        remitResult.setCode(RemitterRegistry.remitResults.get(i).getCode());
                        remitResult.setMessage(RemitterRegistry.remitResults.get(i).getMessage());
                        remitResult.setReference(RemitterRegistry.remitResults.get(i).getReference());
                        remitResult.setSuccess(RemitterRegistry.remitResults.get(i).isSuccess());
                        remitResult.setRetryCount(RemitterRegistry.remitResults.get(i).getRetryCount());
                        remitResult.setMaxRetries(RemitterRegistry.remitResults.get(i).getMaxRetries());
                        remitResult.setStatus(RemitterRegistry.remitResults.get(i).getStatus());
                        remitResult.setDetail(RemitterRegistry.remitResults.get(i).getDetail());
                        remitResult.setPending(RemitterRegistry.remitResults.get(i).isPending());
                        remitResult.setTransactionId(RemitterRegistry.remitResults.get(i).getTransactionId());
                        remitResult.setRemark(RemitterRegistry.remitResults.get(i).getRemark());
                        fieldList.add(remitResult);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Returns the same list now held in fieldList.
        return fieldList;
    }

    /**
     * Looks up one text attribute of a field by code. Unknown attribute names, absent codes and a
     * null list give an empty string. With duplicate codes, the last matching entry wins, as in
     * the other helpers.
     */
    public final String getFieldAttribute(String field, String attribute) {
        String value = "";
        try {
            if (fieldList == null) {
                return value;
            }

            if (fieldList.size() > 0) {
                for (int i = 0; i < fieldList.size(); i++) {
                    if (fieldList.get(i).getCode().equals(field)) {
                        if (attribute.equals("title")) {
                            value = fieldList.get(i).getMessage();
                        } else if (attribute.equals("type")) {
                            value = fieldList.get(i).getReference();
                        } else if (attribute.equals("defaultvalue")) {
                            value = fieldList.get(i).getDetail();
                        } else if (attribute.equals("parametername")) {
                            value = fieldList.get(i).getTransactionId();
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
     * The soft keyboard is set to stay hidden before the views are built. focusAndShowKeyboard
     * switches this to always visible later, when a check fails.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        initViews();
    }

    /**
     * Dismisses only when the dialog is showing, so a call with no dialog up does nothing.
     */
    public final void hideProgressDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Posts the mobile number, the outlet id, the API token and the response format to the
     * provider's remitter details endpoint. The reply goes to onResult, the same callback
     * used by submitRegistration.
     */
    public final void sendOtp(String username) {

        // Offline, no request is made and a warning dialog appears instead; the wait dialog is not
        // opened in that branch.
        try {
            if (NetworkUtils.Connectivity.isConnected(context)) {
                // Displaying progress dialog
                progressDialog.setMessage(AppConstants.waitMessage);
                // Shown before the request so it covers the wait until onResult hides it.
                showProgressDialog();

                // The username argument is sent as the mobile parameter; onResult passes the
                // session's mobile number here. Unlike submitRegistration, this request also
                // carries the outlet id and sends no form fields.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.apiTokenKey, session.getApiToken());
                params.put("mobile", username);

                params.put(AppConstants.outletIdParam, session.getOutletId());
                params.put(AppConstants.formatKey, AppConstants.jsonKey);

                // Only the two provider names compared here lead to a request. For any other name,
                // nothing is sent.
                if (session.getProviderName().equals(AppConstants.ipayProviderName)) {
                    RemitterApi.getInstance(context).request(responseListener, AppConstants.ipayRemitterDetailsUrl, params);
                } else if (session.getProviderName().equals(AppConstants.dmr6Name)) {
                    RemitterApi.getInstance(context).request(responseListener, AppConstants.dmr6RemitterDetailsUrl, params);
                }
            } else {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(getString(R.string.network_conn));
                messageDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Builds the whole screen and must run before anything touches the views, the session or the
     * dialog; onCreate calls it once. loadFieldList runs before any field is configured, because
     * visibility, hints, defaults and input types are all read from fieldList. The watchers are
     * attached last, so the prefilled mobile number and the default values set earlier do not
     * trigger validation.
     */
    public final void initViews() {

        try {

            // The layout is inflated first, because every findViewById below depends on it.
            setContentView(R.layout.activity_ipay_remitter);

            // Both the context and the callback are this activity; the requests and onResult
            // depend on them.
            this.context = this;
            responseListener = this;

            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);

            toolbar = findViewById(R.id.toolbar);


            // Created before its first use in prefilling the mobile number below.
            session = new UserSession(this.getApplicationContext());

            toolbar.setTitle("Register Remitter");

            setSupportActionBar(toolbar);
            // The toolbar's back arrow behaves the same as the system back button.
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RemitterRegisterActivity.this.onBackPressed();
                }
            });

            final CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinatorabout);


            // Fills fieldList; every isFieldVisible and getFieldAttribute call below depends on
            // it.
            loadFieldList();

            usernameInput = findViewById(R.id.input_username);
            // Prefills the mobile number from the session. No watcher is attached yet, so this
            // text is checked only after an edit or at send time.
            usernameInput.setText(session.getMobile());
            usernameError = findViewById(R.id.errorinputUserName);

            field1Input = findViewById(R.id.input_field1);
            field1Error = findViewById(R.id.errorinputfield1);

            // Each field row goes through the same steps. It is shown only when fieldList holds
            // its code, and the entry's title becomes the hint. The default value is prefilled
            // unless it is empty or the literal text null. The keyboard is set to text or number
            // for a type of text or numeric, and any other type keeps the layout's input type.
            // Rows with no entry are set to GONE.
            if (isFieldVisible(field1Key)) {
                findViewById(R.id.field1).setVisibility(View.VISIBLE);
                field1Input.setHint(getFieldAttribute(field1Key, titleKey));

                // For example, a default of null as text leaves the box empty, while 110001 would
                // be filled in.
                if (getFieldAttribute(field1Key, defaultValueKey).length() > 0 && !getFieldAttribute(field1Key, defaultValueKey).equals("null")) {
                    field1Input.setText(getFieldAttribute(field1Key, defaultValueKey));
                }

                // The type strings are compared exactly, so Text or NUMERIC match neither branch.
                if (getFieldAttribute(field1Key, typeKey).equals("text")) {
                    field1Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field1Key, typeKey).equals("numeric")) {
                    field1Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field1).setVisibility(View.GONE);
            }

            // Field2's views are bound even when its row ends up hidden, because the watchers and
            // validators below use them unconditionally.
            field2Input = findViewById(R.id.input_field2);
            field2Error = findViewById(R.id.errorinputfield2);

            // Row for the entry coded field2, set up exactly as field1.
            if (isFieldVisible(field2Key)) {
                findViewById(R.id.field2).setVisibility(View.VISIBLE);
                field2Input.setHint(getFieldAttribute(field2Key, titleKey));

                if (getFieldAttribute(field2Key, defaultValueKey).length() > 0 && !getFieldAttribute(field2Key, defaultValueKey).equals("null")) {
                    field2Input.setText(getFieldAttribute(field2Key, defaultValueKey));
                }

                if (getFieldAttribute(field2Key, typeKey).equals("text")) {
                    field2Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field2Key, typeKey).equals("numeric")) {
                    field2Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field2).setVisibility(View.GONE);
            }

            field3Input = findViewById(R.id.input_field3);
            field3Error = findViewById(R.id.errorinputfield3);

            // Row for field3, from the entry coded field3.
            if (isFieldVisible(field3Key)) {
                findViewById(R.id.field3).setVisibility(View.VISIBLE);
                field3Input.setHint(getFieldAttribute(field3Key, titleKey));

                if (getFieldAttribute(field3Key, defaultValueKey).length() > 0 && !getFieldAttribute(field3Key, defaultValueKey).equals("null")) {
                    field3Input.setText(getFieldAttribute(field3Key, defaultValueKey));
                }

                if (getFieldAttribute(field3Key, typeKey).equals("text")) {
                    field3Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field3Key, typeKey).equals("numeric")) {
                    field3Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field3).setVisibility(View.GONE);
            }

            field4Input = findViewById(R.id.input_field4);
            field4Error = findViewById(R.id.errorinputfield4);

            // Row for field4; its hint, default and keyboard come from the entry coded field4.
            if (isFieldVisible(field4Key)) {
                findViewById(R.id.field4).setVisibility(View.VISIBLE);
                field4Input.setHint(getFieldAttribute(field4Key, titleKey));

                if (getFieldAttribute(field4Key, defaultValueKey).length() > 0 && !getFieldAttribute(field4Key, defaultValueKey).equals("null")) {
                    field4Input.setText(getFieldAttribute(field4Key, defaultValueKey));
                }

                if (getFieldAttribute(field4Key, typeKey).equals("text")) {
                    field4Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field4Key, typeKey).equals("numeric")) {
                    field4Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field4).setVisibility(View.GONE);
            }

            field5Input = findViewById(R.id.input_field5);
            field5Error = findViewById(R.id.errorinputfield5);

            // Row for field5, following the field1 steps.
            if (isFieldVisible(field5Key)) {
                findViewById(R.id.field5).setVisibility(View.VISIBLE);
                field5Input.setHint(getFieldAttribute(field5Key, titleKey));

                if (getFieldAttribute(field5Key, defaultValueKey).length() > 0 && !getFieldAttribute(field5Key, defaultValueKey).equals("null")) {
                    field5Input.setText(getFieldAttribute(field5Key, defaultValueKey));
                }

                if (getFieldAttribute(field5Key, typeKey).equals("text")) {
                    field5Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field5Key, typeKey).equals("numeric")) {
                    field5Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field5).setVisibility(View.GONE);
            }

            field6Input = findViewById(R.id.input_field6);
            field6Error = findViewById(R.id.errorinputfield6);

            // Row for field6, following the field1 steps.
            if (isFieldVisible(field6Key)) {
                findViewById(R.id.field6).setVisibility(View.VISIBLE);
                field6Input.setHint(getFieldAttribute(field6Key, titleKey));

                if (getFieldAttribute(field6Key, defaultValueKey).length() > 0 && !getFieldAttribute(field6Key, defaultValueKey).equals("null")) {
                    field6Input.setText(getFieldAttribute(field6Key, defaultValueKey));
                }

                if (getFieldAttribute(field6Key, typeKey).equals("text")) {
                    field6Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field6Key, typeKey).equals("numeric")) {
                    field6Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field6).setVisibility(View.GONE);
            }

            field7Input = findViewById(R.id.input_field7);
            field7Error = findViewById(R.id.errorinputfield7);

            // Row for field7, following the field1 steps.
            if (isFieldVisible(field7Key)) {
                findViewById(R.id.field7).setVisibility(View.VISIBLE);
                field7Input.setHint(getFieldAttribute(field7Key, titleKey));

                if (getFieldAttribute(field7Key, defaultValueKey).length() > 0 && !getFieldAttribute(field7Key, defaultValueKey).equals("null")) {
                    field7Input.setText(getFieldAttribute(field7Key, defaultValueKey));
                }

                if (getFieldAttribute(field7Key, typeKey).equals("text")) {
                    field7Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field7Key, typeKey).equals("numeric")) {
                    field7Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field7).setVisibility(View.GONE);
            }

            field8Input = findViewById(R.id.input_field8);
            field8Error = findViewById(R.id.errorinputfield8);

            // Row for field8, following the field1 steps.
            if (isFieldVisible(field8Key)) {
                findViewById(R.id.field8).setVisibility(View.VISIBLE);
                field8Input.setHint(getFieldAttribute(field8Key, titleKey));

                if (getFieldAttribute(field8Key, defaultValueKey).length() > 0 && !getFieldAttribute(field8Key, defaultValueKey).equals("null")) {
                    field8Input.setText(getFieldAttribute(field8Key, defaultValueKey));
                }

                if (getFieldAttribute(field8Key, typeKey).equals("text")) {
                    field8Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field8Key, typeKey).equals("numeric")) {
                    field8Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field8).setVisibility(View.GONE);
            }

            field9Input = findViewById(R.id.input_field9);
            field9Error = findViewById(R.id.errorinputfield9);

            // Row for field9, following the field1 steps.
            if (isFieldVisible(field9Key)) {
                findViewById(R.id.field9).setVisibility(View.VISIBLE);
                field9Input.setHint(getFieldAttribute(field9Key, titleKey));

                if (getFieldAttribute(field9Key, defaultValueKey).length() > 0 && !getFieldAttribute(field9Key, defaultValueKey).equals("null")) {
                    field9Input.setText(getFieldAttribute(field9Key, defaultValueKey));
                }

                if (getFieldAttribute(field9Key, typeKey).equals("text")) {
                    field9Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field9Key, typeKey).equals("numeric")) {
                    field9Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field9).setVisibility(View.GONE);
            }

            field10Input = findViewById(R.id.input_field10);
            field10Error = findViewById(R.id.errorinputfield10);

            // Row for field10, following the field1 steps.
            if (isFieldVisible(field10Key)) {
                findViewById(R.id.field10).setVisibility(View.VISIBLE);
                field10Input.setHint(getFieldAttribute(field10Key, titleKey));

                if (getFieldAttribute(field10Key, defaultValueKey).length() > 0 && !getFieldAttribute(field10Key, defaultValueKey).equals("null")) {
                    field10Input.setText(getFieldAttribute(field10Key, defaultValueKey));
                }

                if (getFieldAttribute(field10Key, typeKey).equals("text")) {
                    field10Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field10Key, typeKey).equals("numeric")) {
                    field10Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field10).setVisibility(View.GONE);
            }

            field11Input = findViewById(R.id.input_field11);
            field11Error = findViewById(R.id.errorinputfield11);

            // Row for field11, following the field1 steps.
            if (isFieldVisible(field11Key)) {
                findViewById(R.id.field11).setVisibility(View.VISIBLE);
                field11Input.setHint(getFieldAttribute(field11Key, titleKey));

                if (getFieldAttribute(field11Key, defaultValueKey).length() > 0 && !getFieldAttribute(field11Key, defaultValueKey).equals("null")) {
                    field11Input.setText(getFieldAttribute(field11Key, defaultValueKey));
                }

                if (getFieldAttribute(field11Key, typeKey).equals("text")) {
                    field11Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field11Key, typeKey).equals("numeric")) {
                    field11Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field11).setVisibility(View.GONE);
            }

            field12Input = findViewById(R.id.input_field12);
            field12Error = findViewById(R.id.errorinputfield12);

            // Row for field12, following the field1 steps.
            if (isFieldVisible(field12Key)) {
                findViewById(R.id.field12).setVisibility(View.VISIBLE);
                field12Input.setHint(getFieldAttribute(field12Key, titleKey));

                if (getFieldAttribute(field12Key, defaultValueKey).length() > 0 && !getFieldAttribute(field12Key, defaultValueKey).equals("null")) {
                    field12Input.setText(getFieldAttribute(field12Key, defaultValueKey));
                }

                if (getFieldAttribute(field12Key, typeKey).equals("text")) {
                    field12Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field12Key, typeKey).equals("numeric")) {
                    field12Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field12).setVisibility(View.GONE);
            }

            field13Input = findViewById(R.id.input_field13);
            field13Error = findViewById(R.id.errorinputfield13);

            // Row for field13, following the field1 steps.
            if (isFieldVisible(field13Key)) {
                findViewById(R.id.field13).setVisibility(View.VISIBLE);
                field13Input.setHint(getFieldAttribute(field13Key, titleKey));

                if (getFieldAttribute(field13Key, defaultValueKey).length() > 0 && !getFieldAttribute(field13Key, defaultValueKey).equals("null")) {
                    field13Input.setText(getFieldAttribute(field13Key, defaultValueKey));
                }

                if (getFieldAttribute(field13Key, typeKey).equals("text")) {
                    field13Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field13Key, typeKey).equals("numeric")) {
                    field13Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field13).setVisibility(View.GONE);
            }

            field14Input = findViewById(R.id.input_field14);
            field14Error = findViewById(R.id.errorinputfield14);

            // Row for field14, following the field1 steps.
            if (isFieldVisible(field14Key)) {
                findViewById(R.id.field14).setVisibility(View.VISIBLE);
                field14Input.setHint(getFieldAttribute(field14Key, titleKey));

                if (getFieldAttribute(field14Key, defaultValueKey).length() > 0 && !getFieldAttribute(field14Key, defaultValueKey).equals("null")) {
                    field14Input.setText(getFieldAttribute(field14Key, defaultValueKey));
                }

                if (getFieldAttribute(field14Key, typeKey).equals("text")) {
                    field14Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field14Key, typeKey).equals("numeric")) {
                    field14Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field14).setVisibility(View.GONE);
            }

            field15Input = findViewById(R.id.input_field15);
            field15Error = findViewById(R.id.errorinputfield15);

            // Row for field15, the last of the fixed slots; a registry entry with any other code
            // never appears on this form.
            if (isFieldVisible(field15Key)) {
                findViewById(R.id.field15).setVisibility(View.VISIBLE);
                field15Input.setHint(getFieldAttribute(field15Key, titleKey));

                if (getFieldAttribute(field15Key, defaultValueKey).length() > 0 && !getFieldAttribute(field15Key, defaultValueKey).equals("null")) {
                    field15Input.setText(getFieldAttribute(field15Key, defaultValueKey));
                }

                if (getFieldAttribute(field15Key, typeKey).equals("text")) {
                    field15Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field15Key, typeKey).equals("numeric")) {
                    field15Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field15).setVisibility(View.GONE);
            }

            otpLayout = findViewById(R.id.otp);

            // The OTP row shows only for the flag value "0"; any other value, including an empty
            // one, hides it.
            if (session.getOtpFlag().equals("0")) {
                otpLayout.setVisibility(View.VISIBLE);
            } else {
                otpLayout.setVisibility(View.GONE);
            }

            otpInput = findViewById(R.id.input_otp);
            otpError = findViewById(R.id.errorinputotp);

            // Only the send button is wired to onClick. btn_add is hidden and gets no listener
            // here, so the send button is the only way to submit.
            findViewById(R.id.btn_sendotp).setOnClickListener(this);

            // Visibility is set explicitly here rather than left to the layout.
            findViewById(R.id.btn_sendotp).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_add).setVisibility(View.GONE);

            // input validation
            usernameInput.addTextChangedListener(new FieldTextWatcher(usernameInput));

            // One watcher per field, attached even to hidden rows; a hidden field has no fieldList
            // entry, so its check would pass anyway.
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
            // A failure anywhere above is printed and recorded, and the setup steps after the
            // failing one do not run.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Posts the form to the provider's remitter endpoint. The request carries the API token, the
     * session's mobile number, the OTP only when the OTP flag is "0", and the response format. It
     * also carries one entry per row present in fieldList, keyed by that field's parametername
     * attribute, with its trimmed text as the value. All values share one HashMap, so two fields
     * with the same parameter name keep only the later field's value.
     */
    public final void submitRegistration(String otp) {

        try {
            // Offline, a warning dialog replaces the request and the wait dialog is not shown.
            if (NetworkUtils.Connectivity.isConnected(context)) {
                // Displaying progress dialog
                progressDialog.setMessage(AppConstants.waitMessage);
                showProgressDialog();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.apiTokenKey, session.getApiToken());
                // The mobile number is taken from the session here.
                params.put("mobile", session.getMobile());
                // The otp argument is the trimmed OTP box text from onClick. With any other flag
                // value it is left out of the request even when passed.
                if (session.getOtpFlag().equals("0")) {
                    params.put("otp", otp);
                }
                params.put(AppConstants.formatKey, AppConstants.jsonKey);

                // Only fields present in fieldList are sent; the order of these checks matters
                // only when parameter names collide.
                if (isFieldVisible(field1Key))
                    params.put(getFieldAttribute(field1Key, parameterNameKey), field1Input.getText().toString().trim());

                if (isFieldVisible(field2Key))
                    params.put(getFieldAttribute(field2Key, parameterNameKey), field2Input.getText().toString().trim());

                if (isFieldVisible(field3Key))
                    params.put(getFieldAttribute(field3Key, parameterNameKey), field3Input.getText().toString().trim());

                if (isFieldVisible(field4Key))
                    params.put(getFieldAttribute(field4Key, parameterNameKey), field4Input.getText().toString().trim());

                if (isFieldVisible(field5Key))
                    params.put(getFieldAttribute(field5Key, parameterNameKey), field5Input.getText().toString().trim());

                if (isFieldVisible(field6Key))
                    params.put(getFieldAttribute(field6Key, parameterNameKey), field6Input.getText().toString().trim());

                if (isFieldVisible(field7Key))
                    params.put(getFieldAttribute(field7Key, parameterNameKey), field7Input.getText().toString().trim());

                if (isFieldVisible(field8Key))
                    params.put(getFieldAttribute(field8Key, parameterNameKey), field8Input.getText().toString().trim());

                if (isFieldVisible(field9Key))
                    params.put(getFieldAttribute(field9Key, parameterNameKey), field9Input.getText().toString().trim());

                if (isFieldVisible(field10Key))
                    params.put(getFieldAttribute(field10Key, parameterNameKey), field10Input.getText().toString().trim());

                if (isFieldVisible(field11Key))
                    params.put(getFieldAttribute(field11Key, parameterNameKey), field11Input.getText().toString().trim());

                if (isFieldVisible(field12Key))
                    params.put(getFieldAttribute(field12Key, parameterNameKey), field12Input.getText().toString().trim());

                if (isFieldVisible(field13Key))
                    params.put(getFieldAttribute(field13Key, parameterNameKey), field13Input.getText().toString().trim());

                if (isFieldVisible(field14Key))
                    params.put(getFieldAttribute(field14Key, parameterNameKey), field14Input.getText().toString().trim());

                if (isFieldVisible(field15Key))
                    params.put(getFieldAttribute(field15Key, parameterNameKey), field15Input.getText().toString().trim());

                // As in sendOtp, only these two provider names pick an endpoint, here the
                // registration URL rather than the details URL.
                if (session.getProviderName().equals(AppConstants.ipayProviderName)) {
                    RemitterApi.getInstance(context).request(responseListener, AppConstants.ipayRemitterUrl, params);
                } else if (session.getProviderName().equals(AppConstants.dmr6Name)) {
                    RemitterApi.getInstance(context).request(responseListener, AppConstants.dmr6RemitterUrl, params);
                }
            } else {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(getString(R.string.network_conn));
                messageDialog.show();
            }
        } catch (Exception e) {
            // The catch records first and prints after, the reverse of the other handlers; the
            // outcome is the same.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * If the view cannot take focus, the keyboard mode is left unchanged. Once set to always
     * visible, the mode stays so for the rest of the screen, because only onCreate sets it to
     * hidden.
     */
    public final void focusAndShowKeyboard(View v) {
        // Puts the focus on the view and shows the soft keyboard.
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Checks the mobile number box. A blank value gets one message, and one to nine trimmed
     * characters get another, so at least ten are needed: 987654321 fails and 9876543210 passes.
     * Only length is tested, not digits or an upper bound. On failure it focuses the box and
     * returns false, and it also returns false on any exception.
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
            } else {
                usernameError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Checks field1 only when fieldList marks it required and gives it at least one nonzero limit.
     * The trimmed length must be at least min and, if max is nonzero, at most max; both failures
     * show the same message built from errorPrefix and the title. For example, min 4 and max 6
     * reject abc (3) and abcdefg (7) and accept abcd. A field that is not required, or has both
     * limits at 0, always passes, even when empty.
     */
    @SuppressLint("SetTextI18n")
    public final boolean validateField1() {

        try {
            if (isFieldRequired(field1Key)) {
                // Both limits at 0 means no length rule at all, so an empty required field with no
                // limits still passes.
                if (getFieldLimit(field1Key, "min") != 0 || getFieldLimit(field1Key, "max") != 0) {
                    if (field1Input.getText().toString().trim().length() < getFieldLimit(field1Key, "min")) {
                        field1Error.setText(errorPrefix + getFieldAttribute(field1Key, titleKey));
                        field1Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field1Input);
                        return false;
                    } else if (getFieldLimit(field1Key, "max") != 0 && field1Input.getText().toString().trim().length() > getFieldLimit(field1Key, "max")) {
                        field1Error.setText(errorPrefix + getFieldAttribute(field1Key, titleKey));
                        field1Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field1Input);
                        return false;
                    } else {
                        // The error is hidden only on this path; a field that skips the checks
                        // keeps whatever error it last showed.
                        field1Error.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            // An exception counts as a failed check, so the send chain in onClick stops here.
            return false;
        }
        return true;
    }

    /**
     * Applies the field1 length rule to field2, with field2's own limits and title.
     */
    @SuppressLint("SetTextI18n")
    public final boolean validateField2() {

        try {
            if (isFieldRequired(field2Key)) {
                if (getFieldLimit(field2Key, "min") != 0 || getFieldLimit(field2Key, "max") != 0) {
                    if (field2Input.getText().toString().trim().length() < getFieldLimit(field2Key, "min")) {
                        field2Error.setText(errorPrefix + getFieldAttribute(field2Key, titleKey));
                        field2Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field2Input);
                        return false;
                    } else if (getFieldLimit(field2Key, "max") != 0 && field2Input.getText().toString().trim().length() > getFieldLimit(field2Key, "max")) {
                        field2Error.setText(errorPrefix + getFieldAttribute(field2Key, titleKey));
                        field2Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field2Input);
                        return false;
                    } else {
                        field2Error.setVisibility(View.GONE);
                    }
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
     * Same rule for field3; its limits come from the retry count and max retries of the entry
     * coded field3.
     */
    @SuppressLint("SetTextI18n")
    public final boolean validateField3() {

        try {
            if (isFieldRequired(field3Key)) {
                if (getFieldLimit(field3Key, "min") != 0 || getFieldLimit(field3Key, "max") != 0) {
                    if (field3Input.getText().toString().trim().length() < getFieldLimit(field3Key, "min")) {
                        field3Error.setText(errorPrefix + getFieldAttribute(field3Key, titleKey));
                        field3Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field3Input);
                        return false;
                    } else if (getFieldLimit(field3Key, "max") != 0 && field3Input.getText().toString().trim().length() > getFieldLimit(field3Key, "max")) {
                        field3Error.setText(errorPrefix + getFieldAttribute(field3Key, titleKey));
                        field3Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field3Input);
                        return false;
                    } else {
                        field3Error.setVisibility(View.GONE);
                    }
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
     * Same rule for field4.
     */
    @SuppressLint("SetTextI18n")
    public final boolean validateField4() {

        try {
            if (isFieldRequired(field4Key)) {
                if (getFieldLimit(field4Key, "min") != 0 || getFieldLimit(field4Key, "max") != 0) {
                    if (field4Input.getText().toString().trim().length() < getFieldLimit(field4Key, "min")) {
                        field4Error.setText(errorPrefix + getFieldAttribute(field4Key, titleKey));
                        field4Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field4Input);
                        return false;
                    } else if (getFieldLimit(field4Key, "max") != 0 && field4Input.getText().toString().trim().length() > getFieldLimit(field4Key, "max")) {
                        field4Error.setText(errorPrefix + getFieldAttribute(field4Key, titleKey));
                        field4Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field4Input);
                        return false;
                    } else {
                        field4Error.setVisibility(View.GONE);
                    }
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
     * Same rule for field5; unlike the first four validators it carries no SetTextI18n
     * suppression, but the message is built the same way.
     */
    public final boolean validateField5() {

        try {
            if (isFieldRequired(field5Key)) {
                if (getFieldLimit(field5Key, "min") != 0 || getFieldLimit(field5Key, "max") != 0) {
                    if (field5Input.getText().toString().trim().length() < getFieldLimit(field5Key, "min")) {
                        field5Error.setText(errorPrefix + getFieldAttribute(field5Key, titleKey));
                        field5Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field5Input);
                        return false;
                    } else if (getFieldLimit(field5Key, "max") != 0 && field5Input.getText().toString().trim().length() > getFieldLimit(field5Key, "max")) {
                        field5Error.setText(errorPrefix + getFieldAttribute(field5Key, titleKey));
                        field5Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field5Input);
                        return false;
                    } else {
                        field5Error.setVisibility(View.GONE);
                    }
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
     * Same rule for field6.
     */
    public final boolean validateField6() {

        try {
            if (isFieldRequired(field6Key)) {
                if (getFieldLimit(field6Key, "min") != 0 || getFieldLimit(field6Key, "max") != 0) {
                    if (field6Input.getText().toString().trim().length() < getFieldLimit(field6Key, "min")) {
                        field6Error.setText(errorPrefix + getFieldAttribute(field6Key, titleKey));
                        field6Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field6Input);
                        return false;
                    } else if (getFieldLimit(field6Key, "max") != 0 && field6Input.getText().toString().trim().length() > getFieldLimit(field6Key, "max")) {
                        field6Error.setText(errorPrefix + getFieldAttribute(field6Key, titleKey));
                        field6Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field6Input);
                        return false;
                    } else {
                        field6Error.setVisibility(View.GONE);
                    }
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
     * Same rule for field7.
     */
    public final boolean validateField7() {

        try {
            if (isFieldRequired(field7Key)) {
                if (getFieldLimit(field7Key, "min") != 0 || getFieldLimit(field7Key, "max") != 0) {
                    if (field7Input.getText().toString().trim().length() < getFieldLimit(field7Key, "min")) {
                        field7Error.setText(errorPrefix + getFieldAttribute(field7Key, titleKey));
                        field7Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field7Input);
                        return false;
                    } else if (getFieldLimit(field7Key, "max") != 0 && field7Input.getText().toString().trim().length() > getFieldLimit(field7Key, "max")) {
                        field7Error.setText(errorPrefix + getFieldAttribute(field7Key, titleKey));
                        field7Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field7Input);
                        return false;
                    } else {
                        field7Error.setVisibility(View.GONE);
                    }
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
     * Same rule for field8.
     */
    public final boolean validateField8() {

        try {
            if (isFieldRequired(field8Key)) {
                if (getFieldLimit(field8Key, "min") != 0 || getFieldLimit(field8Key, "max") != 0) {
                    if (field8Input.getText().toString().trim().length() < getFieldLimit(field8Key, "min")) {
                        field8Error.setText(errorPrefix + getFieldAttribute(field8Key, titleKey));
                        field8Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field8Input);
                        return false;
                    } else if (getFieldLimit(field8Key, "max") != 0 && field8Input.getText().toString().trim().length() > getFieldLimit(field8Key, "max")) {
                        field8Error.setText(errorPrefix + getFieldAttribute(field8Key, titleKey));
                        field8Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field8Input);
                        return false;
                    } else {
                        field8Error.setVisibility(View.GONE);
                    }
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
     * Same rule for field9.
     */
    public final boolean validateField9() {

        try {
            if (isFieldRequired(field9Key)) {
                if (getFieldLimit(field9Key, "min") != 0 || getFieldLimit(field9Key, "max") != 0) {
                    if (field9Input.getText().toString().trim().length() < getFieldLimit(field9Key, "min")) {
                        field9Error.setText(errorPrefix + getFieldAttribute(field9Key, titleKey));
                        field9Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field9Input);
                        return false;
                    } else if (getFieldLimit(field9Key, "max") != 0 && field9Input.getText().toString().trim().length() > getFieldLimit(field9Key, "max")) {
                        field9Error.setText(errorPrefix + getFieldAttribute(field9Key, titleKey));
                        field9Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field9Input);
                        return false;
                    } else {
                        field9Error.setVisibility(View.GONE);
                    }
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
     * Same rule for field10.
     */
    public final boolean validateField10() {

        try {
            if (isFieldRequired(field10Key)) {
                if (getFieldLimit(field10Key, "min") != 0 || getFieldLimit(field10Key, "max") != 0) {
                    if (field10Input.getText().toString().trim().length() < getFieldLimit(field10Key, "min")) {
                        field10Error.setText(errorPrefix + getFieldAttribute(field10Key, titleKey));
                        field10Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field10Input);
                        return false;
                    } else if (getFieldLimit(field10Key, "max") != 0 && field10Input.getText().toString().trim().length() > getFieldLimit(field10Key, "max")) {
                        field10Error.setText(errorPrefix + getFieldAttribute(field10Key, titleKey));
                        field10Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field10Input);
                        return false;
                    } else {
                        field10Error.setVisibility(View.GONE);
                    }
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
     * Same rule for field11.
     */
    public final boolean validateField11() {

        try {
            if (isFieldRequired(field11Key)) {
                if (getFieldLimit(field11Key, "min") != 0 || getFieldLimit(field11Key, "max") != 0) {
                    if (field11Input.getText().toString().trim().length() < getFieldLimit(field11Key, "min")) {
                        field11Error.setText(errorPrefix + getFieldAttribute(field11Key, titleKey));
                        field11Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field11Input);
                        return false;
                    } else if (getFieldLimit(field11Key, "max") != 0 && field11Input.getText().toString().trim().length() > getFieldLimit(field11Key, "max")) {
                        field11Error.setText(errorPrefix + getFieldAttribute(field11Key, titleKey));
                        field11Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field11Input);
                        return false;
                    } else {
                        field11Error.setVisibility(View.GONE);
                    }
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
     * Same rule for field12.
     */
    public final boolean validateField12() {

        try {
            if (isFieldRequired(field12Key)) {
                if (getFieldLimit(field12Key, "min") != 0 || getFieldLimit(field12Key, "max") != 0) {
                    if (field12Input.getText().toString().trim().length() < getFieldLimit(field12Key, "min")) {
                        field12Error.setText(errorPrefix + getFieldAttribute(field12Key, titleKey));
                        field12Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field12Input);
                        return false;
                    } else if (getFieldLimit(field12Key, "max") != 0 && field12Input.getText().toString().trim().length() > getFieldLimit(field12Key, "max")) {
                        field12Error.setText(errorPrefix + getFieldAttribute(field12Key, titleKey));
                        field12Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field12Input);
                        return false;
                    } else {
                        field12Error.setVisibility(View.GONE);
                    }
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
     * Same rule for field13.
     */
    public final boolean validateField13() {

        try {
            if (isFieldRequired(field13Key)) {
                if (getFieldLimit(field13Key, "min") != 0 || getFieldLimit(field13Key, "max") != 0) {
                    if (field13Input.getText().toString().trim().length() < getFieldLimit(field13Key, "min")) {
                        field13Error.setText(errorPrefix + getFieldAttribute(field13Key, titleKey));
                        field13Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field13Input);
                        return false;
                    } else if (getFieldLimit(field13Key, "max") != 0 && field13Input.getText().toString().trim().length() > getFieldLimit(field13Key, "max")) {
                        field13Error.setText(errorPrefix + getFieldAttribute(field13Key, titleKey));
                        field13Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field13Input);
                        return false;
                    } else {
                        field13Error.setVisibility(View.GONE);
                    }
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
     * Same rule for field14.
     */
    public final boolean validateField14() {

        try {
            if (isFieldRequired(field14Key)) {
                if (getFieldLimit(field14Key, "min") != 0 || getFieldLimit(field14Key, "max") != 0) {
                    if (field14Input.getText().toString().trim().length() < getFieldLimit(field14Key, "min")) {
                        field14Error.setText(errorPrefix + getFieldAttribute(field14Key, titleKey));
                        field14Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field14Input);
                        return false;
                    } else if (getFieldLimit(field14Key, "max") != 0 && field14Input.getText().toString().trim().length() > getFieldLimit(field14Key, "max")) {
                        field14Error.setText(errorPrefix + getFieldAttribute(field14Key, titleKey));
                        field14Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field14Input);
                        return false;
                    } else {
                        field14Error.setVisibility(View.GONE);
                    }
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
     * Same rule for field15, the last link before validateOtp in the send chain.
     */
    public final boolean validateField15() {

        try {
            if (isFieldRequired(field15Key)) {
                if (getFieldLimit(field15Key, "min") != 0 || getFieldLimit(field15Key, "max") != 0) {
                    if (field15Input.getText().toString().trim().length() < getFieldLimit(field15Key, "min")) {
                        field15Error.setText(errorPrefix + getFieldAttribute(field15Key, titleKey));
                        field15Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field15Input);
                        return false;
                    } else if (getFieldLimit(field15Key, "max") != 0 && field15Input.getText().toString().trim().length() > getFieldLimit(field15Key, "max")) {
                        field15Error.setText(errorPrefix + getFieldAttribute(field15Key, titleKey));
                        field15Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field15Input);
                        return false;
                    } else {
                        field15Error.setVisibility(View.GONE);
                    }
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
     * When the OTP flag is "0", requires a nonblank trimmed OTP; any length from one character
     * passes. With another flag value it passes, after hiding the OTP row again, which initViews
     * already did.
     */
    public final boolean validateOtp() {

        try {
            if (session.getOtpFlag().equals("0")) {
                if (otpInput.getText().toString().trim().length() < 1) {
                    otpError.setText(getString(R.string.err_msg_otp));
                    otpError.setVisibility(View.VISIBLE);
                    focusAndShowKeyboard(otpInput);
                    return false;
                } else
                    otpError.setVisibility(View.GONE);
            } else {
                otpLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Only btn_sendotp is handled. The seventeen checks are chained with &&, so they run in order
     * and stop at the first failure. That field alone gets focus and an error, while later fields
     * keep their previous error state until the next press. submitRegistration runs only when
     * every check passes.
     */
    @Override
    public void onClick(View view) {

        try {
            switch (view.getId()) {
                case R.id.btn_sendotp:
                    try {
                        // Check for empty data in the form
                        if (validateUsername() && validateField1() && validateField2() && validateField3() && validateField4() &&
                                validateField5() && validateField6() && validateField7() && validateField8() && validateField9() &&
                                validateField10() && validateField11() && validateField12() && validateField13() && validateField14() &&
                                validateField15() && validateOtp()) {
                            // The OTP text is passed even when the OTP row is hidden;
                            // submitRegistration decides whether to include it.
                            submitRegistration(otpInput.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        // This inner catch only prints, so failures in the chain are not recorded;
                        // the outer catch records only errors raised outside it.
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Handles the replies to both sendOtp and submitRegistration. TXN11 triggers sendOtp, whose
     * reply returns here. TXN opens the verified-sender screen when the OTP flag is "0" and the
     * tabs screen otherwise. IRN shows a dialog whose OK restarts this screen, and RNF opens the
     * create-sender screen. Any other status shows errorMessage in a warning. A null status throws
     * in the first comparison, and the exception is only recorded.
     */
    @Override
    public void onResult(String status, String errorMessage) {
        try {
            // Closed before any branch, so the next dialog or screen is not covered by it; sendOtp
            // reopens it for the TXN11 follow-up.
            hideProgressDialog();

            if (status.equals("TXN11")) {
                // Because sendOtp reports back here too, a TXN11 reply to the details request
                // would call sendOtp again.
                sendOtp(session.getMobile());
            } else if (status.equals("TXN")) {
                if (session.getOtpFlag().equals("0")) {
                    // Each screen change finishes this activity, so back does not return to the
                    // form.
                    Intent intent = new Intent(context, IPayCreateSenderIsVerifiedActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } else {
                    Intent intent = new Intent(context, IPayTabsActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                }
            } else if (status.equals("IRN")) {
                // This dialog uses the success style and shows the raw status code as its title.
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                messageDialog.setTitleText(status);
                messageDialog.setContentText("Remitter not registered correctly. Please submit registration data again.");
                messageDialog.setConfirmText(context.getResources().getString(R.string.ok));
                messageDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog messageDialog) {
                        messageDialog.dismissWithAnimation();
                        // Starts a new instance of this screen and finishes the current one, so
                        // initViews runs again and loadFieldList reads the registry anew.
                        Intent intent = new Intent(context, RemitterRegisterActivity.class);
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                });
                messageDialog.show();
            } else if (status.equals("RNF")) {
                // RNF leads to the create-sender screen, again closing this one.
                Intent intent = new Intent(context, IPayCreateSenderActivity.class);
                context.startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else {
                // Any unlisted status, including an empty one, shows the message passed with the
                // reply.
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(errorMessage);
                messageDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Guarded so a call while the dialog is already up does not show it twice.
     */
    public final void showProgressDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
