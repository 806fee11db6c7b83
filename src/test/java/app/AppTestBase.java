/*
 * Gives every Robolectric test a new PortalServer and a reset app for each test. Before each test
 * it stops any old request queue, sets the app's static handlers, caches and config hook to null,
 * starts the server and points server.url and AppConstants.apiBaseUrl at it. After the test it
 * clears the property and stops the server. The helpers send requests through the app's own
 * handlers with a recording callback, then block in await, which runs the main looper until the
 * reply arrives. A subclass must call login first, because tokenParams and remit read the token
 * that login saves.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import app.cache.SessionCache;
import app.callback.ApiCallback;
import app.constants.AppConstants;
import app.model.ResponseData;
import app.network.ApiRequest;
import app.network.LoginRequestHandler;
import app.network.LogoutRequestHandler;
import app.network.RequestQueueProvider;
import app.network.StatusRequestHandler;
import app.plans.PlanListLoader;
import app.plans.RawResponseLoader;
import app.plans.data.PlanStore;
import app.remit.data.RemitterRegistry;
import app.remit.request.RemitResponseHandler;
import app.remit.request.RemitterApi;
import app.remit.request.TransactionStatusHandler;
import app.session.UserSession;
import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import portal.PortalServer;

/**
 * Starts a fresh server stand-in on a free loopback port for each test, points the app at it
 * through server.url, and clears the app's singletons so each test starts from an empty state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Shared test data: the retailer account and password that login uses, and the mobile number
     * that every remit sends to.
     */
    public static final String RETAILER = "9876543210";
    public static final String RETAILER_PASSWORD = "retail@123";
    public static final String REMITTER = "9123456789";

    protected PortalServer server;
    protected Context context;

    /**
     * Keeps the last callback values. status stays null until a reply arrives, and that is what
     * await checks. Use a new Recorder for each request, because a reused one already holds a
     * status and await would return at once.
     */
    public static class Recorder implements ApiCallback {
        public String status;
        public String message;

        @Override
        public void onResult(String status, String message) {
            this.status = status;
            this.message = message;
        }
    }

    @Before
    public void startServer() throws Exception {
        // The old queue is stopped before its reference is dropped, so its dispatcher threads
        // cannot deliver an earlier test's replies into this one.
        if (RequestQueueProvider.instance != null && RequestQueueProvider.instance.requestQueue != null) {
            RequestQueueProvider.instance.requestQueue.stop();
        }
        // Static fields survive between tests in the same runner. Setting each one to null makes
        // getInstance build a new handler for this test's context and base URL, with no leftover
        // state.
        RequestQueueProvider.instance = null;
        LoginRequestHandler.instance = null;
        LogoutRequestHandler.instance = null;
        StatusRequestHandler.instance = null;
        ApiRequest.instance = null;
        PlanListLoader.instance = null;
        RawResponseLoader.instance = null;
        RemitResponseHandler.instance = null;
        TransactionStatusHandler.instance = null;
        RemitterApi.instance = null;
        // Cached results, plans, notices and the mainConfig hook are also cleared. HandlerJobsTest
        // replaces mainConfig, and this step stops that lambda from leaking into later tests.
        RemitterRegistry.remitResults = null;
        PlanStore.plans = null;
        SessionCache.notices = null;
        AppConstants.mainConfig = null;
        e.l.a.e_2.setPaid(false);

        // Port 0 lets the server take a free port, so url() is read only after start().
        server = new PortalServer(0);
        server.start();
        // Both the property and apiBaseUrl are set before any handler is built, so the first
        // getInstance of the test already sees this server.
        System.setProperty("server.url", server.url());
        AppConstants.apiBaseUrl = server.url() + "/ws/mobile/v5";
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // The property is cleared before the server stops, so no later code reads a URL that
        // nothing listens on.
        System.clearProperty("server.url");
        server.stop();
    }

    /**
     * The same idea as Recorder, for handlers with a three-argument callback. data keeps the
     * parsed ResponseData so tests can check its fields.
     */
    public static class RemitRecorder implements app.listener.NetworkUtils {
        public String status, message;
        public ResponseData data;

        @Override
        public void onResult(String status, String message, ResponseData data) {
            this.status = status;
            this.message = message;
            this.data = data;
        }
    }

    /**
     * Builds the common authenticated parameters. The token comes from the UserSession preferences
     * that login writes, so login must run first.
     */
    protected Map<String, String> tokenParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.apiTokenKey, new UserSession(context).getApiToken());
        params.put(AppConstants.formatKey, AppConstants.jsonKey);
        return params;
    }

    /** Sends a transfer to REMITTER through the app's RemitResponseHandler. */
    protected RemitRecorder remit(String amount, String ifsc, String type) {
        // Only amount, IFSC and type vary. The account and bank stay fixed, so history rows and
        // share text can be checked against them. The tests pass a short IFSC to get a rejected
        // transfer and NEFT to get a pending one.
        Map<String, String> params = tokenParams();
        params.put(AppConstants.mobileKey, REMITTER);
        params.put(AppConstants.accountNoKey, "50100012345678");
        params.put(AppConstants.bankKey, "HDFC Bank");
        params.put(AppConstants.ifscKey, ifsc);
        params.put(AppConstants.transferAmountKey, amount);
        params.put(AppConstants.typeParam, type);
        RemitRecorder result = new RemitRecorder();
        RemitResponseHandler.getInstance(context).sendRequest(result, AppConstants.dmrRemitUrl, params);
        await(() -> result.status != null);
        return result;
    }

    /** Runs the main looper, where Volley delivers replies, until the condition holds. */
    public static void await(BooleanSupplier done) {
        // Deadline of 20000 ms (20 s). If the condition still fails after that, the test fails
        // instead of hanging.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // Replies are posted to the main looper. idle() runs them here, and the short sleep
            // gives the network threads time to finish the next reply.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs anything the last delivered reply posted, such as dialogs or UI
        // updates, before the caller checks state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through the app's own login handler, as its login screen does. */
    protected Recorder login(String uid, String password) {
        Recorder result = new Recorder();
        // Sends the same uid, password and format keys the login screen sends, and returns once
        // the handler has reported any status.
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.uidKey, uid);
        params.put(AppConstants.pwdKey, password);
        params.put(AppConstants.formatKey, AppConstants.jsonKey);
        LoginRequestHandler.getInstance(context).sendLoginRequest(result, uid, password, true, AppConstants.loginUrl, params);
        await(() -> result.status != null);
        return result;
    }

    /** Signs in and sets what the program's DMR home chooses before these screens: provider and remitter mobile. */
    protected UserSession signInForRemitter(String provider, String remitterMobile) {
        login(RETAILER, RETAILER_PASSWORD);
        // commit() writes the preferences synchronously, so the activity a test builds next
        // already reads this provider and remitter mobile.
        context.getSharedPreferences(UserSession.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(UserSession.KEY_PROVIDER_NAME, provider)
                .putString(UserSession.KEY_MOBILE, remitterMobile)
                .commit();
        return new UserSession(context);
    }

    protected String pref(String key) {
        // Returns null when the key was never stored.
        return context.getSharedPreferences(UserSession.PREF_NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    /** Waits for a SweetAlertDialog other than the previous one to show. */
    protected static SweetAlertDialog awaitSweetDialog(Dialog previous) {
        // Three checks together: the dialog is a SweetAlertDialog, it is not the one passed in,
        // and it is showing. Pass null when waiting for the first dialog, and pass the last one
        // otherwise, so an old dialog is never matched.
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void confirm(SweetAlertDialog dialog) {
        // After the click, the looper runs the work it posts, such as starting the next activity,
        // so a test can check it right away.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
