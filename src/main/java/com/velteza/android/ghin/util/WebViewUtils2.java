package com.velteza.android.ghin.util;

import android.annotation.TargetApi;
import android.webkit.WebView;

@TargetApi(7)
public class WebViewUtils2 {

    /**
     * A null webview is ignored, so callers need not check it first.
     */
    public static void setOverviewMode(WebView webview, boolean overview) {
        if (webview != null)
            webview.getSettings().setLoadWithOverviewMode(overview);
    }

}
