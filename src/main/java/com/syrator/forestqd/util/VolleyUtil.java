package com.syrator.forestqd.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue.
 *
 * Setting: when the Java system property forest.server is set (for example
 * http://127.0.0.1:8090), every request whose URL starts with https://www.appserver.example goes to
 * that base instead. The property is read for each request.
 */
public class VolleyUtil {

    private static final String SERVER_PROPERTY = "forest.server";
    private static final String APP_SERVER = "https://www.appserver.example";

    private static RequestQueue queue;
    private static Context queueContext;

    public static synchronized RequestQueue getQueue(Context context) {
        Context appContext = context.getApplicationContext();
        if (queue == null || queueContext != appContext) {
            if (queue != null) {
                queue.stop();
            }
            queueContext = appContext;
            HurlStack stack = new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return rewrite(originalUrl);
                }
            });
            queue = Volley.newRequestQueue(appContext, stack);
        }
        return queue;
    }

    /**
     * originalUrl with https://www.appserver.example replaced by the forest.server base when that
     * property is set; otherwise unchanged.
     */
    static String rewrite(String originalUrl) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.length() == 0) {
            return originalUrl;
        }
        if (!originalUrl.startsWith(APP_SERVER)) {
            return originalUrl;
        }
        String rest = originalUrl.substring(APP_SERVER.length());
        if (rest.length() != 0 && rest.charAt(0) != '/' && rest.charAt(0) != '?') {
            return originalUrl;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + rest;
    }
}
