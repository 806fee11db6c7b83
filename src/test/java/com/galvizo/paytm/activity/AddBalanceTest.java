/*
 * Tests AddBalanceActivity, which is opened with a payment-mode extra and a type extra. It covers
 * the preset amounts and empty-amount check, which wallet radios show based on the enablepgmain
 * and enablepgdmr preferences, the gateway payment with setPaid(false) and then setPaid(true), and
 * the UPI path from chooser to returned result. Each successful payment credits the wallet whose
 * radio is checked, and the test waits for the balance refresh to update the stored preferences.
 */
package com.galvizo.paytm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.AppTestBase;
import app.constants.AppConstants;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.galvizo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class AddBalanceTest extends AppTestBase {

    AddBalanceActivity open(String mode, String type) {
        // The payment-mode extra picks the screen's layout and flow, and setup() runs onCreate
        // through onResume.
        Intent intent = new Intent(context, AddBalanceActivity.class)
                .putExtra(AppConstants.paymentModeIdKey, mode)
                .putExtra(AppConstants.typeKey, type);
        return Robolectric.buildActivity(AddBalanceActivity.class, intent).setup().get();
    }

    void walletFlags(String main, String dmr) {
        // The flags are strings, committed synchronously before open() so that onCreate reads
        // them.
        context.getSharedPreferences(app.session.UserSession.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString("enablepgmain", main).putString("enablepgdmr", dmr).commit();
    }

    @Test
    public void presetsFillTheAmountAndAnEmptyAmountIsRefused() {
        login(RETAILER, RETAILER_PASSWORD);
        AddBalanceActivity screen = open(AppConstants.netBankingMethod, "0");
        // The UPI amount view is GONE for net banking and VISIBLE for UPI.
        assertEquals(View.GONE, screen.findViewById(R.id.upiamount).getVisibility());
        screen.findViewById(R.id.five_hundred).performClick();
        assertEquals("500", screen.amountInput.getText().toString());
        // Presets replace the amount instead of adding to it, so 500 followed by 20000 leaves
        // "20000".
        screen.findViewById(R.id.twenty_thousand).performClick();
        assertEquals("20000", screen.amountInput.getText().toString());

        // An amount of only spaces counts as empty: the error text is shown and no progress dialog
        // opens.
        screen.amountInput.setText("  ");
        screen.findViewById(R.id.btn_add).performClick();
        assertEquals(View.VISIBLE, screen.errorText.getVisibility());
        assertEquals(context.getString(R.string.err_msg_rbl_amt), screen.errorText.getText().toString());
        assertFalse(screen.progressDialog.isShowing());
    }

    @Test
    public void walletRadiosFollowTheSessionFlags() {
        login(RETAILER, RETAILER_PASSWORD);
        walletFlags("true", "false");
        AddBalanceActivity mainOnly = open(AppConstants.netBankingMethod, "0");
        // With only the main flag on, the DMR radio is hidden and main is checked and chosen. The
        // DMR-only case mirrors this.
        assertEquals(View.VISIBLE, mainOnly.mainRadio.getVisibility());
        assertEquals(View.INVISIBLE, mainOnly.dmrRadio.getVisibility());
        assertEquals(R.id.main, mainOnly.modeGroup.getCheckedRadioButtonId());
        assertEquals("main", mainOnly.paymentMode);

        walletFlags("false", "true");
        AddBalanceActivity dmrOnly = open(AppConstants.netBankingMethod, "0");
        assertEquals(View.INVISIBLE, dmrOnly.mainRadio.getVisibility());
        assertEquals(R.id.dmr, dmrOnly.modeGroup.getCheckedRadioButtonId());
        assertEquals("dmr", dmrOnly.paymentMode);
        // Checking the hidden main radio still updates paymentMode, so the choice follows the
        // checked radio, not which radios are visible.
        dmrOnly.mainRadio.setChecked(true);
        assertEquals("main", dmrOnly.paymentMode);
    }

    @Test
    public void gatewayUnpaidFailsAndPaidCreditsTheCheckedWalletAndRefreshesTheBalance() {
        login(RETAILER, RETAILER_PASSWORD);
        walletFlags("false", "true");
        AddBalanceActivity screen = open(AppConstants.netBankingMethod, "0");
        screen.amountInput.setText("500");
        screen.findViewById(R.id.btn_add).performClick();

        // The first press comes before setPaid(true) and gets an error dialog that names the
        // order. The amount is kept so the user can retry.
        SweetAlertDialog failed = awaitSweetDialog(null);
        assertEquals(SweetAlertDialog.ERROR_TYPE, failed.getAlerType());
        assertEquals("FAILED", failed.getTitleText());
        assertEquals("Payment failed for order " + screen.orderId, failed.getContentText());
        assertEquals("500", screen.amountInput.getText().toString());

        e.l.a.e_2.setPaid(true);
        screen.findViewById(R.id.btn_add).performClick();
        SweetAlertDialog thanks = awaitSweetDialog(failed);
        assertEquals(context.getString(R.string.thank_you), thanks.getTitleText());
        // The DMR wallet is checked, so 500 goes there. The amount field is cleared after the
        // credit.
        assertEquals("Rs 500.00 added to your dmr wallet. Order " + screen.orderId, thanks.getContentText());
        assertEquals("", screen.amountInput.getText().toString());
        // The balance refresh finishes later than the dialog: the DMR balance becomes 15000 + 500
        // = 15500.00 and main stays at 25000.00.
        await(() -> "15500.00".equals(pref("dmrbalance")));
        assertEquals("25000.00", pref("balance"));
    }

    @Test
    public void upiStartsTheChooserForTheDeepLinkAndVerifiesItsResult() {
        login(RETAILER, RETAILER_PASSWORD);
        AddBalanceActivity screen = open(AppConstants.upiMethod, "1");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.upiamount).getVisibility());
        // A refused order shows the server's status and message, and starts no payment app.
        screen.amountInput.setText("0");
        screen.findViewById(R.id.btn_add).performClick();
        SweetAlertDialog refused = awaitSweetDialog(null);
        assertEquals("FAILED", refused.getTitleText());
        assertEquals("Invalid amount", refused.getContentText());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        screen.amountInput.setText("750");
        screen.findViewById(R.id.btn_add).performClick();

        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        await(() -> (started[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        // The chooser is started for a result. Its inner VIEW intent carries the UPI deep link.
        assertEquals(4400, started[0].requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started[0].intent.getAction());
        Intent upi = started[0].intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, upi.getAction());
        // The amount is formatted with two decimals ("750" becomes "750.00"), and tr carries the
        // order id so the returned result can be matched to it.
        assertEquals("upi://pay?pa=portal@upi&pn=Portal&tr=" + screen.orderId + "&am=750.00&cu=INR", upi.getDataString());

        // The returned response URI has Status=SUCCESS and txnRef equal to the order id. No wallet
        // flags are set here, so the main wallet is credited: 25000 + 750 = 25750.00.
        shadowOf(screen).receiveResult(started[0].intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("upi://response?txnId=UPI1&Status=SUCCESS&txnRef=" + screen.orderId)));
        SweetAlertDialog thanks = awaitSweetDialog(refused);
        assertEquals("Rs 750.00 added to your main wallet. Order " + screen.orderId, thanks.getContentText());
        await(() -> "25750.00".equals(pref("balance")));
    }
}
