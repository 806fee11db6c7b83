/*
 * Keeps one RequestQueue for the whole process. The queue is built lazily the first time it is
 * needed and is tied to the application context.
 */
package app.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.net.URL;

/**
 * Holds the one Volley queue of the app. When the system property server.url is set, every
 * request goes to that server with its path and query kept; unset, URLs go out unchanged.
 */
public class RequestQueueProvider {

    public static RequestQueueProvider instance;
    public RequestQueue requestQueue;
    public Context context;

    public RequestQueueProvider(Context context) {
        // The application context outlives any activity that is passed in, so keeping it in this
        // static singleton does not hold on to a screen.
        this.context = context.getApplicationContext();
    }

    public static synchronized RequestQueueProvider getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueProvider(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        // The queue is built on the first call. Every later call returns the same queue and the
        // same URL rewriter.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context, new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    // The property is read again for every request, so setting or clearing it at
                    // runtime changes where requests sent afterwards go.
                    String serverUrl = System.getProperty("server.url", "");
                    if (serverUrl.isEmpty()) {
                        return originalUrl;
                    }
                    try {
                        // getFile keeps the path and the query and drops the scheme, host and
                        // port. An original URL ending in /v1/x?a=1 therefore becomes the property
                        // value followed by /v1/x?a=1.
                        return serverUrl + new URL(originalUrl).getFile();
                    } catch (Exception e) {
                        // If the original URL cannot be parsed, it is sent unchanged rather than
                        // failing the request.
                        return originalUrl;
                    }
                }
            }));
        }
        return requestQueue;
    }
}
