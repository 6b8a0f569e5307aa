/*
 * Sends a Volley request with string params and turns the response body into a JSONObject for the
 * listener. The constructor fixes the URL at creation: for GET the params are encoded into it by
 * withQuery, and getParams returns null so Volley builds no body; for other methods the URL is
 * kept and getParams hands the map to Volley for the body. deliverResponse and cancel share the
 * listener under the object's lock, so once cancelled the request drops its listener and a later
 * delivery does nothing.
 */
package com.syrator.forestqd.util;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A request whose answer is a JSON object. The params go as a form body (POST and the other
 * methods with a body) or, for GET, as a query string added to the URL.
 */
public class CustomRequest extends Request<JSONObject> {

    private final Map<String, String> params;
    private Response.Listener<JSONObject> listener;

    /**
     * A GET request.
     */
    public CustomRequest(String url, Map<String, String> params,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, params, listener, errorListener);
    }

    public CustomRequest(int method, String url, Map<String, String> params,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The URL must be complete before super runs, so the query is added here; it is built
        // once, so changing the map afterwards does not alter a GET URL.
        super(method, method == Method.GET ? withQuery(url, params) : url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    /**
     * url with params added as a query string, after "?" or, when the url has a query already,
     * after "&".
     */
    static String withQuery(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // Example: url "a?x=1" with {k: "v w"} gives "a?x=1&k=v+w", since URLEncoder writes a
        // space as "+"; a null value is sent as "k=". Entries follow the map's iteration order.
        char separator = url.indexOf('?') >= 0 ? '&' : '?';
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append(separator)
                        .append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this only rewraps the
            // checked exception.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    @Override
    protected Map<String, String> getParams() {
        return getMethod() == Method.GET ? null : params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, falling back to utf-8; the parsed
            // cache headers let Volley cache the answer.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            // A body that is not valid JSON reaches the error listener as a ParseError instead of
            // throwing.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        Response.Listener<JSONObject> current;
        synchronized (this) {
            // The listener is copied under the lock and called outside it, so a slow listener does
            // not hold up cancel.
            current = listener;
        }
        if (current != null) {
            current.onResponse(response);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // Clearing the listener lets whatever it refers to be collected while the request is still
        // queued.
        synchronized (this) {
            listener = null;
        }
    }
}
