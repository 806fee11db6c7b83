package e.l.a;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the payment gateway SDK's service (a billing service, not served here). No payment
 * page opens and no money moves: every transaction is answered as unpaid through the callback's
 * transaction response, with the order id and a failure status. Only a test's own call to
 * setPaid makes it answer paid.
 */
public class e_2 {

    private static final e_2 SERVICE = new e_2();
    private static boolean paid = false;
    private d_2 order;

    public static e_2 c() {
        return SERVICE;
    }

    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public synchronized void g(d_2 order, Object certificate) {
        this.order = order;
    }

    public synchronized void h(Context context, boolean hideHeader, boolean sendAllChecksumResponseParameters, f_2 callback) {
        Bundle response = new Bundle();
        response.putString("ORDERID", order.params.get("ORDER_ID"));
        response.putString("TXNAMOUNT", order.params.get("TXN_AMOUNT"));
        response.putString("STATUS", paid ? "TXN_SUCCESS" : "TXN_FAILURE");
        response.putString("RESPMSG", paid ? "Txn Success" : "Payment not completed");
        callback.f(response);
    }
}
