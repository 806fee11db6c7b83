package e.l.a;

import android.os.Bundle;

/**
 * Stand-in for the payment gateway SDK's transaction callback (not served here), with the
 * methods AddBalanceActivity overrides.
 */
public interface f_2 {
    void a();

    void b();

    void c(int errorCode, String errorMessage, String inErrorUrl);

    void d(String inErrorUrl, Bundle inErrorBundle);

    void e(String inInfoMessage);

    void f(Bundle inTransactionBundle);

    void g(String html);
}
