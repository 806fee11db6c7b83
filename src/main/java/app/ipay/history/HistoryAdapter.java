/*
 * Shows a list of money-transfer history rows and lets the user open, print, share or refund each
 * one. The adapter binds one TransactionDetails per row from the live list `transactions`, which
 * filter() rebuilds in place from the `allTransactions` copy taken at construction. Each
 * HistoryViewHolder handles its own button clicks and looks up its row through
 * getAdapterPosition() against that same live list. A refund goes through requestRefund(), which
 * shows the shared progress dialog, posts through TransactionStatusHandler, and on a "TXN" reply
 * hands off to IPayOTPActivity. Failures are caught locally and sent to Crashlytics rather than
 * rethrown.
 */
package app.ipay.history;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvizo.R;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.galvizo.ipaydmr.activity.IPayOTPActivity;

import app.constants.AppConstants;
import app.constants.NetworkUtils;
import app.session.UserSession;
import app.remit.model.TransactionDetails;
import app.remit.request.TransactionStatusHandler;
import app.listener.ActionListener;
import app.callback.ApiCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    /**
     * Rows currently displayed; this is the caller's own list object, so filter() clearing and
     * refilling it also changes the list the caller passed in.
     */
    public List<TransactionDetails> transactions;
    /**
     * Full unfiltered copy taken in the constructor; filter() always searches this list, never the
     * shown one, so clearing a search can restore every row.
     */
    public List<TransactionDetails> allTransactions;
    public final Context context;
    /**
     * One non-cancelable dialog shared by every view holder, so one refund request's progress
     * state is visible to all rows.
     */
    public ProgressDialog progressDialog;
    public UserSession session;
    public static final String TAG = HistoryAdapter.class.getSimpleName();


    public HistoryAdapter(Context context, List<TransactionDetails> transactions, ActionListener listener, ActionListener dmtAdapterListener) {
        this.context = context;
        this.transactions = transactions;
        session = new UserSession(this.context);
        // The dialog is built against the adapter's context, so that context must be able to show
        // dialogs.
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setCancelable(false);
        // Copies are taken now so that later in-place edits of `transactions` by filter() do not
        // lose the original rows.
        allTransactions = new ArrayList<>();
        allTransactions.addAll(this.transactions);
        snapshot = new ArrayList<>();
        snapshot.addAll(this.transactions);
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ipayhistory, parent, false);
        return new HistoryViewHolder(view);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(HistoryViewHolder holder, final int position) {
        try {
            // An empty list skips binding entirely and leaves the holder's previous text as it
            // was.
            if (transactions.size() > 0 && transactions != null) {
                holder.bankName.setText("Bank. " + transactions.get(position).getBank());
                holder.accountNumber.setText("A/C No. " + transactions.get(position).getAcno());
                holder.ifscCode.setText("IFSC Code. " + transactions.get(position).getIfsc());
                holder.transferType.setText("( " + transactions.get(position).getType() + " )");
                holder.amount.setText(AppConstants.rupeePrefix + transactions.get(position).getAmount());
                holder.transactionId.setText("Trans ID. " + transactions.get(position).getTranId());
                holder.rrn.setText("Bank RRN. : " + transactions.get(position).getOpTxn());
                holder.customerNo.setText("Customer No. " + transactions.get(position).getCustId());
                try {


                    // Status colour: SUCCESS green, PENDING blue, FAILED red, and any other value
                    // black; the text itself is always the raw status.
                    if (transactions.get(position).getStatus().equals("SUCCESS")) {
                        holder.status.setTextColor(Color.parseColor(AppConstants.greenColor));
                        holder.status.setText(transactions.get(position).getStatus());

                    } else if(transactions.get(position).getStatus().equals("PENDING")){
                        holder.status.setTextColor(Color.parseColor(AppConstants.blueColor));
                        holder.status.setText(transactions.get(position).getStatus());
                    } else if(transactions.get(position).getStatus().equals("FAILED")){
                        holder.status.setTextColor(Color.parseColor(AppConstants.redColor));
                        holder.status.setText(transactions.get(position).getStatus());
                    } else {
                        holder.status.setTextColor(Color.BLACK);
                        holder.status.setText(transactions.get(position).getStatus());
                    }
                    // A timestamp holding the literal text "null" is shown unchanged; anything
                    // else is parsed from ISO form and shown as day-month-year with a 12-hour
                    // clock, so hour 14 becomes 02 with a PM marker.
                    if (!transactions.get(position).getTimestamp().equals("null")){
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date date1 = format1.parse(transactions.get(position).getTimestamp());
                        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                        String formatted = format.format(date1);
                        holder.timestamp.setText(formatted);
                    } else {
                        holder.timestamp.setText(transactions.get(position).getTimestamp());
                    }



                    // INVISIBLE rather than GONE keeps the button's space in the row layout, so
                    // rows line up whether or not a refund is allowed.
                    if (transactions.get(position).getAllowRefund().equals("true")){
                        holder.refundButton.setVisibility(View.VISIBLE);

                    } else {
                        holder.refundButton.setVisibility(View.INVISIBLE);
                    }
                    // Tags are reset on every bind because holders are recycled and would
                    // otherwise keep a previous row's position.
                    holder.refundButton.setTag(Integer.valueOf(position));
                    holder.pdfButton.setTag(Integer.valueOf(position));
                    holder.printButton.setTag(Integer.valueOf(position));
                    holder.shareButton.setTag(Integer.valueOf(position));

                } catch (Exception e) {
                    // Reached when a status, timestamp or refund flag is null or the timestamp
                    // does not parse; the raw timestamp is shown, and the refund visibility and
                    // tags may keep values from the holder's earlier row.
                    holder.timestamp.setText(transactions.get(position).getTimestamp());
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    @Override
    public int getItemCount() {
        // Counts only the filtered rows, so the list shrinks and grows with filter().
        return transactions.size();
    }

    /**
     * Same conversion as in onBindViewHolder, used for the shared text; on a parse failure or null
     * input the original string is returned unchanged instead of failing the share.
     */
    public final String formatTimestamp(String timestamp) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = inputFormat.parse(timestamp);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            return outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return timestamp;
        }
    }



    /**
     * Case-insensitive substring search over status, bank, IFSC, account number, transaction ID
     * and amount; for example "pend" keeps every row whose status is PENDING.
     */
    public void filter(String text) {
        try {
            // A null query throws here, before the clear, so the shown list stays as it was.
            text = text.toLowerCase(Locale.getDefault());
            transactions.clear();
            // An empty query restores all rows in their original order.
            if (text.length() == 0) {
                transactions.addAll(allTransactions);
            } else {
                for (TransactionDetails detail : allTransactions) {
                    // The else-if chain adds each row at most once, even when several fields match
                    // the query.
                    if (detail.getStatus().toLowerCase(Locale.getDefault()).contains(text)) {
                        transactions.add(detail);
                    } else if (detail.getBank().toLowerCase(Locale.getDefault()).contains(text)) {
                        transactions.add(detail);
                    } else if (detail.getIfsc().toLowerCase(Locale.getDefault()).contains(text)) {
                        transactions.add(detail);
                    } else if (detail.getAcno().toLowerCase(Locale.getDefault()).contains(text)) {
                        transactions.add(detail);
                    } else if (detail.getTranId().toLowerCase(Locale.getDefault()).contains(text)) {
                        transactions.add(detail);
                    } else if (detail.getAmount().toLowerCase(Locale.getDefault()).contains(text)) {
                        transactions.add(detail);
                    }

                }
            }
            // Skipped if a getter returns null partway through the loop, leaving the list partly
            // rebuilt without a redraw.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " FILTER");
            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }


    /**
     * Inner (non-static) class so its handlers can reach the adapter's list, context, session and
     * shared dialog.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView bankName, accountNumber, ifscCode, amount, status, transactionId, transferType, rrn, customerNo, timestamp, refundButton;
        public AppCompatImageView printButton, pdfButton, shareButton;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            bankName = itemView.findViewById(R.id.bank);
            accountNumber = itemView.findViewById(R.id.accountnumber);
            ifscCode = itemView.findViewById(R.id.ifsc);
            amount = itemView.findViewById(R.id.amt);
            status = itemView.findViewById(R.id.status);
            transactionId = itemView.findViewById(R.id.tranid);
            transferType = itemView.findViewById(R.id.transfertype);
            rrn = itemView.findViewById(R.id.rrn);
            customerNo = itemView.findViewById(R.id.custid);
            timestamp = itemView.findViewById(R.id.timestamp);
            pdfButton = itemView.findViewById(R.id.pdf);
            printButton = itemView.findViewById(R.id.print);
            shareButton = itemView.findViewById(R.id.share);


            // One listener, this holder, serves all four buttons; onClick tells them apart by view
            // ID.
            itemView.findViewById(R.id.pdf).setOnClickListener(this);
            itemView.findViewById(R.id.print).setOnClickListener(this);
            itemView.findViewById(R.id.share).setOnClickListener(this);


            refundButton = itemView.findViewById(R.id.refund);
            itemView.findViewById(R.id.refund).setOnClickListener(this);
        }

        /**
         * The isShowing checks make repeated show or hide calls harmless.
         */
        public final void showProgress() {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        public final void hideProgress() {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * Sends a refund OTP request for this row's DMT transaction; the caller checks that the ID
         * is non-empty first.
         */
        public final void requestRefund() {
            try {
                // Without a connection only a warning dialog appears and no request or progress is
                // started.
                if (NetworkUtils.Connectivity.isConnected(context)) {
                    progressDialog.setMessage(AppConstants.waitMessage);
                    showProgress();
                    Map<String, String> params = new HashMap<>();
                    params.put(AppConstants.apiTokenKey, session.getApiToken());
                    params.put(AppConstants.txnIdKey, transactions.get(getAdapterPosition()).getDmtTxnId());
                    params.put(AppConstants.formatKey, AppConstants.jsonKey);
                    String url = "";
                    // The endpoint is picked by the provider name saved in the session, so the
                    // same button serves both providers.
                    if (session.getProviderName().equals(AppConstants.ipayProviderName)) {
                        url = AppConstants.ipaySendRefundOtpUrl;
                    } else if (session.getProviderName().equals(AppConstants.dmr6Name)) {
                        url = AppConstants.dmr6SendRefundOtpUrl;
                    }

                    // The reply comes back through the callback, which always hides the progress
                    // dialog first, whatever the status.
                    TransactionStatusHandler.getInstance(context).sendRequest(new ApiCallback() {
                        @Override
                        public void onResult(String status, String message) {
                            hideProgress();

                            // Only a "TXN" status moves on to OTP entry; any other status is shown
                            // as the dialog title with the server message beneath.
                            if (status.equals("TXN")) {
                                Intent intent = new Intent(context, IPayOTPActivity.class);
                                // Row fields are read again through getAdapterPosition() when the
                                // reply arrives, so they come from the holder's position at that
                                // moment, not at the time of the click.
                                intent.putExtra("beneficiary_id", transactions.get(getAdapterPosition()).getDmtTxnId());
                                intent.putExtra("otpReference", transactions.get(getAdapterPosition()).getTranId());
                                intent.putExtra(AppConstants.accountNoField, transactions.get(getAdapterPosition()).getUniqueTxnId());
                                // The adapter's context is cast to Activity to start the OTP
                                // screen and then finish the current screen, so the adapter must
                                // be built with an Activity.
                                intent.putExtra("false", "REFUND");
                                ((Activity) context).startActivity(intent);
                                ((Activity) context).finish();
                                ((Activity) context).overridePendingTransition(R.anim.slide_right,
                                        R.anim.abc_anim);

                            } else {
                                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                                dialog.setTitleText(status);
                                dialog.setContentText(message);
                                dialog.show();

                            }
                        }
                    }, url, params);


                } else {
                    SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                    dialog.setTitleText(context.getString(R.string.oops));
                    dialog.setContentText(context.getString(R.string.network_conn));
                    dialog.show();
                }

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
            try {
                // The PDF and print buttons open the same invoice URL built from the transaction
                // ID; the PDF one adds the type suffix, and both leave the choice of viewer to the
                // system.
                if (v.getId() == R.id.pdf) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(AppConstants.invoiceUrl + transactions.get(getAdapterPosition()).getTranId() + AppConstants.pdfTypeSuffix));
                        context.startActivity(browserIntent);

                    } catch (Exception ex) {
                        // A failure here, such as no app able to open the link, is only printed,
                        // with no message to the user.
                        ex.printStackTrace();

                    }


                } else if (v.getId() == R.id.print) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(AppConstants.invoiceUrl + transactions.get(getAdapterPosition()).getTranId()));
                        context.startActivity(browserIntent);

                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                } else if (v.getId() == R.id.share) {
                    try {
                        // Plain-text summary of the row for any share target; the timestamp goes
                        // through formatTimestamp so an unparseable value is still included as it
                        // is.
                        String shareBody = AppConstants.bankNameLabel + transactions.get(getAdapterPosition()).getBank() + "\n" +
                                AppConstants.bankAccountNumberLabel + transactions.get(getAdapterPosition()).getAcno() + "\n" +
                                AppConstants.bankIfscLabel + transactions.get(getAdapterPosition()).getIfsc() + "\n" +
                                AppConstants.statusLabel + transactions.get(getAdapterPosition()).getStatus() + "\n" +
                                AppConstants.amountLabel + AppConstants.rupeePrefix + transactions.get(getAdapterPosition()).getAmount() + "\n" +
                                AppConstants.transIdLabel + transactions.get(getAdapterPosition()).getTranId() + "\n" +
                                "Bank RRN " + transactions.get(getAdapterPosition()).getOpTxn() + "\n" +
                                "Customer No. " + transactions.get(getAdapterPosition()).getCustId() + "\n" +
                                AppConstants.transIdLabel + transactions.get(getAdapterPosition()).getTranId() + "\n" +
                                AppConstants.timestampLabel + formatTimestamp(transactions.get(getAdapterPosition()).getTimestamp()) + "\n";

                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        // The chooser lets the user pick a target app on each share.
                        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    } catch (Exception e) {
                        // A share failure shows a centred short toast in addition to the
                        // Crashlytics report.
                        Toast toast = Toast.makeText(context,
                                context.getResources().getString(R.string.something_try),
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                } else if (v.getId() == R.id.refund) {
                    try {
                        // A refund is requested only when the row has a non-empty DMT transaction
                        // ID; otherwise a warning dialog is shown and nothing is sent.
                        if (transactions.get(getAdapterPosition()).getDmtTxnId().length() > 0) {
                            requestRefund();
                        } else {
                            SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                            dialog.setTitleText(context.getString(R.string.oops));
                            dialog.setContentText("Trans ID not valid");
                            dialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }


            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }

    }


    /**
     * A second copy of the starting rows, taken in the constructor alongside `allTransactions`;
     * filter() does not change it.
     */
    public List<TransactionDetails> snapshot;
}
