package ipay.remitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.InputType;
import android.view.View;

import app.AppTestBase;
import app.constants.AppConstants;
import app.remit.request.RemitterApi;
import app.session.UserSession;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.galvizo.R;
import com.galvizo.ipaydmr.activity.IPayCreateSenderActivity;
import com.galvizo.ipaydmr.activity.IPayCreateSenderIsVerifiedActivity;
import com.galvizo.ipaydmr.activity.IPayTabsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

public class RemitterFlowTest extends AppTestBase {

    static Intent awaitStarted(Activity activity) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Posts through the app's RemitterApi, as the screens do, and waits for the reply. */
    Recorder remitterRequest(String url, Map<String, String> fields) {
        Map<String, String> params = new HashMap<>(fields);
        params.put(AppConstants.apiTokenKey, new UserSession(context).getApiToken());
        params.put("mobile", REMITTER);
        params.put(AppConstants.formatKey, AppConstants.jsonKey);
        Recorder result = new Recorder();
        RemitterApi.getInstance(context).request(result, url, params);
        await(() -> result.status != null);
        return result;
    }

    static void fillName(Activity form, int first, int last, int pincode) {
        ((android.widget.EditText) form.findViewById(first)).setText("Asha");
        ((android.widget.EditText) form.findViewById(last)).setText("Rao");
        ((android.widget.EditText) form.findViewById(pincode)).setText("400001");
    }

    @Test
    public void registerRoutesAnUnknownRemitterToCreateSenderAndANewOneToAPrefilledVerification() {
        UserSession session = signInForRemitter(AppConstants.dmr6Name, REMITTER);
        RemitterRegisterActivity first = Robolectric.buildActivity(RemitterRegisterActivity.class).setup().get();
        assertEquals(REMITTER, first.usernameInput.getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.field1).getVisibility());

        first.findViewById(R.id.btn_sendotp).performClick();
        assertEquals(IPayCreateSenderActivity.class.getName(), awaitStarted(first).getComponent().getClassName());
        assertTrue(first.isFinishing());

        // The RNF reply's field list now builds the form: shown, typed, prefilled and hidden.
        RemitterRegisterActivity form = Robolectric.buildActivity(RemitterRegisterActivity.class).setup().get();
        assertEquals(View.VISIBLE, form.findViewById(R.id.field1).getVisibility());
        assertEquals("First Name", form.field1Input.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, form.field3Input.getInputType());
        assertEquals("India", form.field4Input.getText().toString());
        assertEquals("", form.field5Input.getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.field5).getVisibility());
        assertEquals(View.GONE, form.otpLayout.getVisibility());
        fillName(form, R.id.input_field1, R.id.input_field2, R.id.input_field3);
        // DMR6's address has a minimum length and no maximum (0).
        form.field6Input.setText("12 MG Road, Pune");

        form.findViewById(R.id.btn_sendotp).performClick();
        Intent next = awaitStarted(form);
        assertEquals(IPayCreateSenderIsVerifiedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", session.getOtpFlag());
        assertTrue(session.getRemitterId().startsWith("R"));

        // The verify screen shows what was typed, so the OTP alone verifies.
        IPayCreateSenderIsVerifiedActivity verify = Robolectric.buildActivity(IPayCreateSenderIsVerifiedActivity.class, next).setup().get();
        assertEquals("Asha", verify.field1Input.getText().toString());
        assertEquals("Rao", verify.field2Input.getText().toString());
        assertEquals("400001", verify.field3Input.getText().toString());
        assertEquals("12 MG Road, Pune", verify.field6Input.getText().toString());
        verify.otpInput.setText(server.otpOf(REMITTER));
        verify.findViewById(R.id.btn_add).performClick();
        assertEquals("Remitter verified successfully", awaitSweetDialog(null).getContentText());
    }

    @Test
    public void createSenderSendsOtpThenAddsTheRemitterAndLandsOnTabs() {
        UserSession session = signInForRemitter(AppConstants.dmr6Name, REMITTER);
        RemitterRegisterActivity launcher = Robolectric.buildActivity(RemitterRegisterActivity.class).setup().get();
        launcher.findViewById(R.id.btn_sendotp).performClick();
        Intent next = awaitStarted(launcher);

        IPayCreateSenderActivity sender = Robolectric.buildActivity(IPayCreateSenderActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, sender.findViewById(R.id.field6).getVisibility());
        fillName(sender, R.id.input_field1, R.id.input_field2, R.id.input_field3);
        sender.field6Input.setText("12 MG Road, Pune");
        sender.findViewById(R.id.btn_sendotp).performClick();

        SweetAlertDialog sent = awaitSweetDialog(null);
        assertEquals("OTP sent to " + REMITTER, sent.getContentText());
        assertEquals(View.VISIBLE, sender.otpLayout.getVisibility());
        assertEquals(View.VISIBLE, sender.findViewById(R.id.btn_add).getVisibility());
        assertEquals(View.GONE, sender.findViewById(R.id.btn_sendotp).getVisibility());
        confirm(sent);

        sender.otpInput.setText(server.otpOf(REMITTER));
        sender.findViewById(R.id.btn_add).performClick();
        SweetAlertDialog verified = awaitSweetDialog(sent);
        assertEquals("Remitter verified successfully", verified.getContentText());
        assertEquals("1", session.getRemitFlag());
        confirm(verified);
        assertEquals(IPayTabsActivity.class.getName(), shadowOf(sender).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sender.isFinishing());
    }

    @Test
    public void verificationWithAWrongOtpShowsOopsAndFinishesOnOk() {
        UserSession session = signInForRemitter(AppConstants.ipayProviderName, REMITTER);
        Map<String, String> data = new HashMap<>();
        data.put("fname", "Asha");
        data.put("lname", "Rao");
        data.put("pincode", "400001");
        assertEquals("TXN11", remitterRequest(AppConstants.ipayRemitterUrl, data).status);

        IPayCreateSenderIsVerifiedActivity verify = Robolectric.buildActivity(IPayCreateSenderIsVerifiedActivity.class).setup().get();
        String right = server.otpOf(REMITTER);
        verify.otpInput.setText(right.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.btn_add).performClick();

        SweetAlertDialog oops = awaitSweetDialog(null);
        assertEquals("Oops...", oops.getTitleText());
        assertEquals("Invalid OTP", oops.getContentText());
        assertEquals("0", session.getRemitFlag());
        assertFalse(verify.isFinishing());
        confirm(oops);
        assertTrue(verify.isFinishing());
    }

    @Test
    public void validationRulesStopTheRequest() {
        signInForRemitter(AppConstants.ipayProviderName, "98765");
        RemitterRegisterActivity shortMobile = Robolectric.buildActivity(RemitterRegisterActivity.class).setup().get();
        shortMobile.findViewById(R.id.btn_sendotp).performClick();
        assertEquals(View.VISIBLE, shortMobile.usernameError.getVisibility());
        assertEquals(context.getString(R.string.err_v_msg_usernamep), shortMobile.usernameError.getText().toString());
        assertFalse(shortMobile.progressDialog.isShowing());

        signInForRemitter(AppConstants.ipayProviderName, REMITTER);
        assertEquals("RNF", remitterRequest(AppConstants.ipayRemitterDetailsUrl, new HashMap<>()).status);
        RemitterRegisterActivity form = Robolectric.buildActivity(RemitterRegisterActivity.class).setup().get();
        fillName(form, R.id.input_field1, R.id.input_field2, R.id.input_field3);
        for (String pincode : new String[]{"40001", "4000011"}) {
            form.field3Input.setText(pincode);
            form.findViewById(R.id.btn_sendotp).performClick();
            assertEquals(View.VISIBLE, form.field3Error.getVisibility());
            assertEquals("Please enter the Pincode", form.field3Error.getText().toString());
        }
        form.field3Input.setText("400001");
        assertEquals(View.GONE, form.field3Error.getVisibility());
        assertFalse(form.progressDialog.isShowing());

        context.getSharedPreferences(UserSession.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(UserSession.KEY_OTP_FLAG, "0").commit();
        RemitterRegisterActivity otpForm = Robolectric.buildActivity(RemitterRegisterActivity.class).setup().get();
        fillName(otpForm, R.id.input_field1, R.id.input_field2, R.id.input_field3);
        assertEquals(View.VISIBLE, otpForm.otpLayout.getVisibility());
        otpForm.findViewById(R.id.btn_sendotp).performClick();
        assertEquals(context.getString(R.string.err_msg_otp), otpForm.otpError.getText().toString());
        assertFalse(otpForm.progressDialog.isShowing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineShowsTheNetworkDialogAndSendsNothing() {
        signInForRemitter(AppConstants.ipayProviderName, REMITTER);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RemitterRegisterActivity form = Robolectric.buildActivity(RemitterRegisterActivity.class).setup().get();
        form.findViewById(R.id.btn_sendotp).performClick();

        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.network_conn), dialog.getContentText());
        assertFalse(form.progressDialog.isShowing());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
