/*
 * Shows a remitter's transactions. On create it posts the API token, the session's mobile and the
 * format through RawResponseLoader to the provider's history URL, with itself as the callback. An
 * INFO result carries the history as a JSON array in its message. Gson turns that array into
 * TransactionDetails rows for a new HistoryAdapter. Text typed in the search box goes to the
 * adapter's filter once an adapter exists.
 */
package com.galvizo.ipaydmr.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvizo.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.callback.ApiCallback;
import app.constants.AppConstants;
import app.constants.NetworkUtils;
import app.ipay.history.HistoryAdapter;
import app.plans.RawResponseLoader;
import app.remit.model.TransactionDetails;
import app.session.UserSession;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Where the remitter flow lands: the remitter's transaction history, with a search box that
 * filters the rows.
 */
public class IPayTabsActivity extends AppCompatActivity implements ApiCallback {

    public static final String TAG = IPayTabsActivity.class.getSimpleName();
    public Context context;
    public UserSession session;
    public Toolbar toolbar;
    public EditText searchInput;
    public RecyclerView recyclerView;
    public HistoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipay_tabs);
        // The activity itself is the context used for the dialogs and the adapter.
        context = this;
        session = new UserSession(getApplicationContext());

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Transactions");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        searchInput = findViewById(R.id.input_search);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter is null until the history arrives, so typing is ignored until then.
                // Text typed early is not applied to the rows that load later.
                if (adapter != null) {
                    adapter.filter(s.toString());
                }
            }
        });

        // This runs on every onCreate, so each new instance of the screen fetches the history
        // again.
        loadHistory();
    }

    public final void loadHistory() {
        try {
            if (NetworkUtils.Connectivity.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.apiTokenKey, session.getApiToken());
                // Uses the mobile saved from the last remitter reply. It is an empty string if
                // none was stored.
                params.put("mobile", session.getMobile());
                params.put(AppConstants.formatKey, AppConstants.jsonKey);
                // When the provider name matches neither known value, nothing is sent and no
                // message is shown, so the list stays empty.
                if (session.getProviderName().equals(AppConstants.ipayProviderName)) {
                    RawResponseLoader.getInstance(context).load(this, AppConstants.ipayHistoryUrl, params);
                } else if (session.getProviderName().equals(AppConstants.dmr6Name)) {
                    RawResponseLoader.getInstance(context).load(this, AppConstants.dmr6HistoryUrl, params);
                }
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

    @Override
    public void onResult(String status, String message) {
        try {
            // Only INFO is treated as data, and its message must be a JSON array of transactions.
            // A malformed message throws and is recorded, with no dialog shown.
            if (status.equals("INFO")) {
                List<TransactionDetails> transactions = new Gson().fromJson(message,
                        new TypeToken<List<TransactionDetails>>() {}.getType());
                // Each INFO reply builds a new adapter rather than updating the old one. The last
                // two constructor arguments are passed as null.
                adapter = new HistoryAdapter(context, transactions, null, null);
                recyclerView.setAdapter(adapter);
            } else {
                // Any other status shows its message as a warning, and the list already on screen
                // stays as it was.
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
