/*
 * Turns WebView download requests for PDFs into a load of an online viewer page inside the same
 * WebView, so the file is displayed instead of downloaded.
 */
package com.velteza.android.ghin.ui;

import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;

public class PdfDownloadListener implements DownloadListener {

    private WebView webView;

    public PdfDownloadListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Open PDF files in the Google Docs viewer; other downloads are ignored.
        if ("application/pdf".equalsIgnoreCase(mimetype)) {
            // Uri.encode escapes the whole address, including its own ? and & characters, so it
            // survives as the single url parameter.
            webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));
        }
    }
}
