package e.l.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the payment gateway SDK's order (not served here): the order's parameters.
 */
public class d_2 {

    public final Map<String, String> params;

    public d_2(Map<String, String> params) {
        this.params = new HashMap<>(params);
    }
}
