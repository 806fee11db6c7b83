/*
 * Tests the success paths and business results of each handler against PortalServer, after a real
 * login. It covers the login outcomes, logging out twice, credit and debit with a balance that
 * runs short, plan-list categories, a remit that fills ResponseData and the mainConfig hook, raw
 * history, and how transaction status is mapped. The checks read results from three places: the
 * Recorder, the UserSession preferences, and the static stores the handlers fill as a side effect.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.AppTestBase;
import app.cache.SessionCache;
import app.constants.AppConstants;
import app.model.ResponseData;
import app.plans.PlanListLoader;
import app.plans.RawResponseLoader;
import app.plans.data.PlanStore;
import app.plans.model.PlanItem;
import app.remit.request.TransactionStatusHandler;
import app.session.UserSession;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HandlerJobsTest extends AppTestBase {

    /**
     * Looks up one transaction id with token parameters through TransactionStatusHandler, and
     * returns after the first reply.
     */
    Recorder tranSearch(String tranId) {
        Map<String, String> params = tokenParams();
        params.put(AppConstants.tranIdKey, tranId);
        Recorder result = new Recorder();
        TransactionStatusHandler.getInstance(context).sendRequest(result, AppConstants.tranSearchUrl, params);
        await(() -> result.status != null);
        return result;
    }

    @Test
    public void loginSuccessSavesTheSessionAndNotices() {
        // A successful login fills several places: the token, ids and password in UserSession, the
        // two balances in raw preferences, and the notices both in SessionCache and in the saved
        // preferences.
        Recorder result = login(RETAILER, RETAILER_PASSWORD);

        assertEquals("SUCCESS", result.status);
        UserSession session = new UserSession(context);
        assertTrue(session.getApiToken().startsWith("T"));
        assertEquals(RETAILER, session.getUserId());
        assertEquals(RETAILER_PASSWORD, session.getPassword());
        assertEquals("OUT1001", session.getOutletId());
        assertEquals("25000.00", pref("balance"));
        assertEquals("15000.00", pref("dmrbalance"));
        assertEquals(1, SessionCache.notices.size());
        assertEquals("DMR service is available 24x7", SessionCache.notices.get(0).message);
        assertTrue(pref(UserSession.KEY_NOTICES).contains("DMR service is available 24x7"));
    }

    @Test
    public void loginOtpAndWrongPasswordAreReported() {
        // This account gets LOGINOTP instead of SUCCESS. The stored token reads "0", and the
        // server has issued an OTP for the number.
        Recorder otp = login("9876500000", "otp@123");
        assertEquals("LOGINOTP", otp.status);
        assertEquals("0", new UserSession(context).getApiToken());
        assertNotNull(server.otpOf("9876500000"));

        Recorder failed = login(RETAILER, "wrong");
        assertEquals("FAILED", failed.status);
        assertEquals("Invalid user id or password", failed.message);
    }

    @Test
    public void logoutEndsTheSession() {
        // A second logout with the same token still reports LOGOUT, but with a different message,
        // so callers must read the message to tell the two cases apart.
        login(RETAILER, RETAILER_PASSWORD);
        Recorder result = new Recorder();
        LogoutRequestHandler.getInstance(context).sendLogoutRequest(result, AppConstants.logoutUrl, tokenParams());
        await(() -> result.status != null);
        assertEquals("LOGOUT", result.status);
        assertEquals("Logged out successfully", result.message);

        Recorder again = new Recorder();
        LogoutRequestHandler.getInstance(context).sendLogoutRequest(again, AppConstants.logoutUrl, tokenParams());
        await(() -> again.status != null);
        assertEquals("LOGOUT", again.status);
        assertEquals("Session already closed", again.message);
    }

    @Test
    public void creditAndDebitMoveBalanceAndFailWhenShort() {
        login(RETAILER, RETAILER_PASSWORD);
        Map<String, String> params = tokenParams();
        params.put(AppConstants.usernameKey, "9876500000");
        params.put(AppConstants.amountKey, "400");
        Recorder credit = new Recorder();
        StatusRequestHandler.getInstance(context).sendRequest(credit, AppConstants.addBalanceUrl, params);
        await(() -> credit.status != null);
        assertEquals("CRDR", credit.status);
        // The retailer starts at 25000.00 after login. Crediting 400 to the sub-user gives 25000 -
        // 400 = 24600.00.
        assertEquals("Rs 400.00 credited to 9876500000. Balance Rs 24600.00", credit.message);

        params.put(AppConstants.amountKey, "1400");
        Recorder debit = new Recorder();
        // Reversing 1400 succeeds, and right after it reversing only 0.50 fails. So the 1400 debit
        // left the sub-user with less than 0.50.
        StatusRequestHandler.getInstance(context).sendRequest(debit, AppConstants.reverseBalanceUrl, params);
        await(() -> debit.status != null);
        assertEquals("CRDR", debit.status);

        params.put(AppConstants.amountKey, "0.50");
        Recorder shortDebit = new Recorder();
        StatusRequestHandler.getInstance(context).sendRequest(shortDebit, AppConstants.reverseBalanceUrl, params);
        await(() -> shortDebit.status != null);
        assertEquals("FAILED", shortDebit.status);
        assertEquals("Insufficient balance with 9876500000", shortDebit.message);
    }

    @Test
    public void planListLabelsKnownCategoriesAndReportsAnEmptyCircle() {
        login(RETAILER, RETAILER_PASSWORD);
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.userNameKey, RETAILER);
        params.put(AppConstants.apiTokenParam, new UserSession(context).getApiToken());
        // Plans are requested with opCode "11". Circle MH has plans, while DL, sent below, has
        // none.
        params.put(AppConstants.opCodeParam, "11");
        params.put(AppConstants.circleCodeKey, "MH");
        Recorder result = new Recorder();
        PlanListLoader.getInstance(context).load(result, AppConstants.adisMobilePlansUrl, params);
        await(() -> result.status != null);

        assertEquals("SUCCESS", result.status);
        List<String> labels = new ArrayList<>();
        // load stores the parsed plans in the static PlanStore.plans. The Recorder only carries
        // the status.
        for (PlanItem plan : PlanStore.plans) {
            labels.add(plan.label + " " + plan.amount);
        }
        // "bonus packs" is not a category the loader knows, so it is skipped
        assertEquals(List.of("DATA 19", "COMBO 299", "TALKTIME 100", "SMS 26", "UNLIMITED PLANS 719"), labels);

        params.put(AppConstants.circleCodeKey, "DL");
        Recorder empty = new Recorder();
        PlanListLoader.getInstance(context).load(empty, AppConstants.adisMobilePlansUrl, params);
        await(() -> empty.status != null);
        // An empty circle is its own outcome, ELSE, not an error.
        assertEquals("ELSE", empty.status);
        assertEquals("No Record Found!", empty.message);
    }

    @Test
    public void remitFillsResponseDataAndHistoryComesBackRaw() {
        login(RETAILER, RETAILER_PASSWORD);
        List<ResponseData> sink = new ArrayList<>();
        // The hook receives the ResponseData the handler builds. assertSame below shows it is the
        // same object the callback got.
        AppConstants.mainConfig = (session, data, first, second) -> sink.add(data);

        RemitRecorder result = remit("1500", "HDFC0001234", "IMPS");
        assertEquals("RVB0", result.status);
        assertEquals("Transfer successful", result.message);
        assertEquals("SUCCESS", result.data.status);
        // The DMR balance after login is 15000.00, and a 1500 remit gives 15000 - 1500 = 13500.00.
        assertEquals("13500.00", result.data.balance);
        assertEquals(REMITTER, result.data.mn);
        assertEquals("TXN", result.data.ec);
        assertTrue(result.data.reqId.startsWith("TR"));
        assertEquals(12, result.data.field1.length());
        assertSame(result.data, sink.get(0));

        Map<String, String> params = tokenParams();
        // The history call takes the plain "mobile" key, not a constant from AppConstants.
        params.put("mobile", REMITTER);
        Recorder history = new Recorder();
        RawResponseLoader.getInstance(context).load(history, AppConstants.ipayHistoryUrl, params);
        await(() -> history.status != null);
        assertEquals("INFO", history.status);
        // The JSON array comes back unparsed as the message, with status INFO, and its entry links
        // to the remit through tranid equal to reqId.
        assertTrue(history.message.startsWith("[{\"dmttxnid\":\"DMT"));
        assertTrue(history.message.contains("\"tranid\":\"" + result.data.reqId + "\""));
    }

    @Test
    public void transactionStatusMapsSuccessAndPendingAndPassesOthersThrough() {
        login(RETAILER, RETAILER_PASSWORD);
        // Three transfers set up the three status outcomes: IMPS to a valid IFSC, NEFT, and IMPS
        // to a short IFSC that the server rejects.
        String done = remit("100", "HDFC0001234", "IMPS").data.reqId;
        String queued = remit("200", "HDFC0001234", "NEFT").data.reqId;
        RemitRecorder rejected = remit("300", "HDFC123", "IMPS");
        assertEquals("FAILED", rejected.data.status);

        // A completed transfer maps to SIPAY, a pending one to PIPAY with a message built from
        // amount and account, and FAILED passes through unchanged.
        assertEquals("SIPAY", tranSearch(done).status);
        Recorder pending = tranSearch(queued);
        assertEquals("PIPAY", pending.status);
        assertEquals("Rs 200.00 to A/C 50100012345678 is PENDING", pending.message);
        assertEquals("FAILED", tranSearch(rejected.data.reqId).status);
    }
}
