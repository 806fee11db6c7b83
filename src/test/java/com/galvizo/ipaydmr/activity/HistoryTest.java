/*
 * Tests IPayTabsActivity's transfer history against four remits made before each test: the rows'
 * text and status colours, refund-button visibility, search filtering, the share, PDF and print
 * intents, and the full refund through IPayOTPActivity back to a reloaded list. The list is loaded
 * from the server after the activity starts. Each test waits for the adapter and then lays out the
 * RecyclerView by hand, so view holders exist to be checked.
 */
package com.galvizo.ipaydmr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppTestBase;
import app.constants.AppConstants;
import app.ipay.history.HistoryAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.galvizo.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;

public class HistoryTest extends AppTestBase {

    /**
     * The activity under test. The refund test replaces it with the reloaded screen.
     */
    IPayTabsActivity tabs;
    String successTranId;

    @Before
    public void openTabsOnFourTransfers() {
        // Remits need the session's provider and remitter mobile, which signInForRemitter writes
        // after logging in.
        signInForRemitter(AppConstants.ipayProviderName, REMITTER);
        successTranId = remit("1500", "HDFC0001234", "IMPS").data.reqId;
        // The other three transfers give a NEFT row, a rejected row from the short IFSC, and a
        // 90000 transfer that the history shows without a DMT id.
        remit("2500", "HDFC0001234", "NEFT");
        remit("300", "HDFC12", "IMPS");
        remit("90000", "HDFC0001234", "IMPS");

        tabs = Robolectric.buildActivity(IPayTabsActivity.class).setup().get();
        // The history arrives after setup returns, so the adapter stays null until the reply is
        // delivered on the main looper.
        await(() -> tabs.adapter != null);
        layOut();
    }

    void layOut() {
        // Under Robolectric the RecyclerView is never laid out on its own. Measuring it at exactly
        // 1080 x 6000 and laying it out binds all four rows. Without this, row() returns null.
        RecyclerView list = tabs.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
    }

    HistoryAdapter.HistoryViewHolder row(int position) {
        // Returns null for a position that has not been laid out.
        return (HistoryAdapter.HistoryViewHolder) tabs.recyclerView.findViewHolderForAdapterPosition(position);
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void rowsAreBoundFromTheServer() throws Exception {
        assertEquals(4, tabs.adapter.getItemCount());
        // newest first: short balance (no DMT id), rejected IFSC, NEFT, IMPS
        HistoryAdapter.HistoryViewHolder success = row(3);
        assertEquals("Bank. HDFC Bank", text(success.bankName));
        assertEquals("₹ 1500.00", text(success.amount));
        assertEquals("( IMPS )", text(success.transferType));
        assertEquals("Trans ID. " + successTranId, text(success.transactionId));
        assertEquals("SUCCESS", text(success.status));
        assertEquals(Color.parseColor(AppConstants.greenColor), success.status.getCurrentTextColor());
        assertEquals(Color.parseColor(AppConstants.blueColor), row(2).status.getCurrentTextColor());
        assertEquals(Color.parseColor(AppConstants.redColor), row(1).status.getCurrentTextColor());

        String raw = tabs.adapter.transactions.get(3).getTimestamp();
        // The expected text is built from the row's raw timestamp with the display pattern. The
        // regex then checks its shape separately, as two-digit day, month, hour and minute with AM
        // or PM.
        String shown = new SimpleDateFormat("dd-MM-yyyy hh:mm aa").format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(raw));
        assertEquals(shown, text(success.timestamp));
        assertTrue(text(success.timestamp).matches("\\d{2}-\\d{2}-\\d{4} \\d{2}:\\d{2} (AM|PM)"));

        // Only the rejected row offers a refund. The other rows use INVISIBLE, not GONE, so they
        // keep the button's space.
        assertEquals(View.VISIBLE, row(1).refundButton.getVisibility());
        assertEquals(View.INVISIBLE, row(0).refundButton.getVisibility());
        assertEquals(View.INVISIBLE, row(2).refundButton.getVisibility());
        assertEquals(View.INVISIBLE, row(3).refundButton.getVisibility());
    }

    @Test
    public void searchNarrowsTheRowsAndAnEmptySearchRestoresThem() {
        // setText fires the search listener synchronously. A lowercase query matches the PENDING
        // status, and a transaction id matches one row.
        tabs.searchInput.setText("pending");
        assertEquals(1, tabs.adapter.getItemCount());
        assertEquals("PENDING", tabs.adapter.transactions.get(0).getStatus());
        tabs.searchInput.setText(successTranId);
        assertEquals(1, tabs.adapter.getItemCount());
        // "HDFC12" is found only in the rejected row's IFSC, so that search also leaves one row.
        tabs.searchInput.setText("HDFC12");
        assertEquals(1, tabs.adapter.getItemCount());
        tabs.searchInput.setText("");
        assertEquals(4, tabs.adapter.getItemCount());
    }

    @Test
    public void shareStartsAChooserWithTheRow() {
        row(3).shareButton.performClick();
        Intent chooser = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text sits in the Intent inside the chooser's EXTRA_INTENT, not in the chooser
        // itself.
        String body = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.startsWith("Bank Name : HDFC Bank\nBank Account Number : 50100012345678\nBank IFSC Code : HDFC0001234\n"));
        assertTrue(body.contains("Status : SUCCESS\nAmount : ₹ 1500.00\nTrans ID : " + successTranId + "\n"));
    }

    @Test
    public void pdfAndPrintOpenTheInvoice() {
        row(3).pdfButton.performClick();
        Intent pdf = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        // PDF and print both open the invoice URL with the row's tran id. PDF adds "?type=pdf" to
        // it.
        assertEquals(AppConstants.invoiceUrl + successTranId + "?type=pdf", pdf.getDataString());

        row(3).printButton.performClick();
        assertEquals(AppConstants.invoiceUrl + successTranId, shadowOf(tabs).getNextStartedActivity().getDataString());
    }

    @Test
    public void refundOpensTheOtpScreenWhichCompletesTheRefund() {
        // performClick works even on an invisible button. Row 0 has no DMT id, so the app refuses
        // with a dialog instead of starting the OTP screen.
        row(0).refundButton.performClick();
        SweetAlertDialog refused = awaitSweetDialog(null);
        assertEquals("Trans ID not valid", refused.getContentText());

        row(1).refundButton.performClick();
        Intent[] started = new Intent[1];
        // A one-element array carries the started Intent out of the lambda, because a lambda can
        // only capture effectively final locals.
        await(() -> (started[0] = shadowOf(tabs).getNextStartedActivity()) != null);
        assertEquals(IPayOTPActivity.class.getName(), started[0].getComponent().getClassName());
        // The OTP screen gets the row's DMT id, tran id and unique id under these keys, and
        // "REFUND" under the key "false".
        assertEquals(tabs.adapter.transactions.get(1).getDmtTxnId(), started[0].getStringExtra("beneficiary_id"));
        assertEquals(tabs.adapter.transactions.get(1).getTranId(), started[0].getStringExtra("otpReference"));
        assertEquals(tabs.adapter.transactions.get(1).getUniqueTxnId(), started[0].getStringExtra(AppConstants.accountNoField));
        assertEquals("REFUND", started[0].getStringExtra("false"));
        String right = server.otpOf(REMITTER);
        // Requesting the refund makes the server issue a 6-digit OTP for the remitter. The tabs
        // screen finishes after starting the OTP screen.
        assertTrue(right.matches("\\d{6}"));
        assertTrue(tabs.isFinishing());

        IPayOTPActivity otp = Robolectric.buildActivity(IPayOTPActivity.class, started[0]).setup().get();
        // Submitting with an empty code only shows the inline error, and no progress dialog opens.
        otp.findViewById(R.id.btn_submit).performClick();
        assertEquals(context.getString(R.string.err_msg_otp), otp.otpError.getText().toString());
        assertFalse(otp.progressDialog.isShowing());

        // Any wrong code that differs from the issued one will do: if the issued code is 000000,
        // 111111 is used instead.
        otp.otpInput.setText(right.equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.btn_submit).performClick();
        // The refusal dialog is still the latest one, so it is passed in so that only the new
        // Invalid OTP dialog can match.
        SweetAlertDialog oops = awaitSweetDialog(refused);
        assertEquals("Invalid OTP", oops.getContentText());
        assertFalse(otp.isFinishing());

        otp.otpInput.setText(right);
        otp.findViewById(R.id.btn_submit).performClick();
        SweetAlertDialog done = awaitSweetDialog(oops);
        assertEquals(context.getString(R.string.success), done.getTitleText());
        // Confirming the success dialog starts IPayTabsActivity again and finishes the OTP screen.
        confirm(done);
        Intent reload = shadowOf(otp).getNextStartedActivity();
        assertEquals(IPayTabsActivity.class.getName(), reload.getComponent().getClassName());
        assertTrue(otp.isFinishing());

        // The reloaded list fetches the history again. The refunded row now shows refundStatusKey
        // and no longer offers a refund.
        tabs = Robolectric.buildActivity(IPayTabsActivity.class, reload).setup().get();
        await(() -> tabs.adapter != null);
        layOut();
        assertEquals(AppConstants.refundStatusKey, text(row(1).status));
        assertEquals(View.INVISIBLE, row(1).refundButton.getVisibility());
    }
}
