package com.syrator.forestqd.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * Makes a request URL safe to send: characters that may not stand in a URL as they are
     * (spaces, Chinese text, ...) are percent-encoded as UTF-8; everything else, including
     * "?", "&", "=" and existing "%xx" escapes, is kept.
     */
    public static String preUrl(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(url.length());
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c > 0x20 && c < 0x7f && c != '"' && c != '<' && c != '>' && c != '\\'
                    && c != '^' && c != '`' && c != '{' && c != '|' && c != '}') {
                builder.append(c);
            } else if (c == ' ') {
                builder.append("%20");
            } else {
                int end = i + 1;
                if (Character.isHighSurrogate(c) && end < url.length()) {
                    end++;
                }
                try {
                    builder.append(URLEncoder.encode(url.substring(i, end), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
                i = end - 1;
            }
        }
        return builder.toString();
    }

    /**
     * True for null, "" and text of only whitespace, and for the text "null".
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0 || "null".equals(value);
    }
}
