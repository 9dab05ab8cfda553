package com.velteza.android.ghin.util;

import android.annotation.TargetApi;
import android.util.Log;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;

@TargetApi(7)
public class WebViewUtils {

    /**
     * A null webview is ignored, so callers need not check it first.
     */
    public static void setOverviewMode(WebView webview, boolean overview) {
        if (webview != null)
            webview.getSettings().setLoadWithOverviewMode(overview);
    }

    /**
     * Common set-up of the app's web views: DOM storage, and the overview mode (the page zoomed
     * out to fit the width) as asked.
     */
    public static void configureWebView(WebView webview, boolean overview) {
        if (webview != null) {
            webview.getSettings().setDomStorageEnabled(true);
            setOverviewMode(webview, overview);
        }
    }

    /**
     * Loads the URL, sending postData in the given charset as the body of a POST when post is true,
     * or appended as the query of a GET otherwise.
     */
    public static void loadUrlCompat(WebView webview, String url, String postData, String charset, boolean post) {
        if (!post) {
            webview.loadUrl(url + (url.indexOf('?') < 0 ? "?" : "&") + postData);
            return;
        }
        byte[] body;
        try {
            body = postData.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            Log.w("Ghin", "unknown charset " + charset, e);
            body = postData.getBytes();
        }
        webview.postUrl(url, body);
    }

}
