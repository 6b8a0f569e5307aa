/*
 * Builds a multipart/form-data body in memory and decodes the answer as text. getBody writes every
 * text param first, then each file as its own part, then the closing delimiter. getBodyContentType
 * announces the same boundary field the body uses, so both always match. cancel clears the
 * listener under the same lock deliverResponse reads it with, so an answer arriving after a cancel
 * reaches no one.
 */
package com.syrator.forestqd.util;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A multipart/form-data POST that uploads files, each as a part named filePartName, together
 * with text params. The answer is handed over as text.
 */
public class MultipartRequest extends Request<String> {

    private static final String LINE_END = "\r\n";

    /**
     * The random UUID makes it unlikely that the boundary appears inside an uploaded file's bytes.
     */
    private final String boundary = "----forest" + UUID.randomUUID().toString().replace("-", "");
    private final String filePartName;
    private final List<File> files;
    private final Map<String, String> params;
    /**
     * Not final, because cancel sets it to null.
     */
    private Response.Listener<String> listener;

    public MultipartRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
                            String filePartName, List<File> files, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.filePartName = filePartName;
        this.files = files;
        this.params = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Each call re-reads every file in full, so the whole body is held in memory at once.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each part is a delimiter line, then headers, a blank line, the content and a
                    // closing CRLF.
                    write(out, "--" + boundary + LINE_END);
                    write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    write(out, "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
                    // A null value is sent as an empty field, so the name still reaches the
                    // server.
                    write(out, (entry.getValue() == null ? "" : entry.getValue()) + LINE_END);
                }
            }
            if (files != null) {
                for (File file : files) {
                    write(out, "--" + boundary + LINE_END);
                    write(out, "Content-Disposition: form-data; name=\"" + filePartName
                            + "\"; filename=\"" + file.getName() + "\"" + LINE_END);
                    write(out, "Content-Type: " + contentType(file.getName()) + LINE_END + LINE_END);
                    copy(file, out);
                    write(out, LINE_END);
                }
            }
            // The delimiter with a trailing "--" marks the end of the body.
            write(out, "--" + boundary + "--" + LINE_END);
        } catch (IOException e) {
            // getBody can throw only AuthFailureError, so a file that cannot be read is wrapped in
            // one.
            throw new AuthFailureError("cannot read upload file: " + e.getMessage());
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws UnsupportedEncodingException {
        // UTF-8 bytes match the charset declared in the text parts' headers.
        byte[] bytes = text.getBytes("UTF-8");
        out.write(bytes, 0, bytes.length);
    }

    private static void copy(File file, ByteArrayOutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
    }

    private static String contentType(String name) {
        // Matching is case-insensitive, so "IMG.JPG" becomes image/jpeg.
        String lower = name.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".gif")) {
            return "image/gif";
        }
        return "application/octet-stream";
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String text;
        try {
            // Uses the charset from the Content-Type header, or utf-8 when the header names none.
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform's default charset.
            text = new String(response.data);
        }
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        Response.Listener<String> current;
        // The lock pairs with cancel, which can run on a different thread from the delivery.
        synchronized (this) {
            current = listener;
        }
        if (current != null) {
            current.onResponse(response);
        }
    }

    @Override
    public void cancel() {
        // Dropping the listener means an answer that arrives after the cancel is not delivered.
        super.cancel();
        synchronized (this) {
            listener = null;
        }
    }
}
