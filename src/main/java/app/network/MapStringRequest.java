/*
 * A Volley POST string request whose form body comes from a map supplied by the caller.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * A POST request whose form parameters are the given map.
 */
public class MapStringRequest extends StringRequest {

    public Map<String, String> params;

    public MapStringRequest(String url, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
    }

    /**
     * Volley calls this when it builds the POST body. The stored map is returned as it is, so the
     * fields sent are the map's entries at that moment.
     */
    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
