/*
 * Drives WebFragment's page lifecycle. While the first page of the history loads, it shows the
 * progress bar and, if asked, hides the WebView. When loading finishes, it reveals the WebView
 * unless an error was flagged. A failed load is replaced with a timeout dialog. Links are
 * intercepted to enforce the club blacklist and to route tel: and mailto: to other apps.
 */
package com.velteza.android.ghin.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velteza.android.ghin.client.GhinSyncManager;
import com.velteza.android.ncga.R;

import java.util.List;

class WebFragmentClient extends WebViewClient {

    final WebFragment fragment;

    WebFragmentClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        fragment.progressBar.setVisibility(View.GONE);
        if (!fragment.hasLoadError) {
            fragment.webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Reset so that an earlier failure does not keep a later page hidden.
        fragment.hasLoadError = false;
        // canGoBack is false while there is no history to return to, so later navigations load
        // without the spinner or hiding.
        if (!view.canGoBack()) {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
        if (fragment.hideOnFirstLoad) {
            if (!view.canGoBack()) {
                fragment.webView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        fragment.hasLoadError = true;
        // Hides the failed page; onPageFinished will not show it again while hasLoadError stays
        // true.
        fragment.webView.setVisibility(View.GONE);
        new AlertDialogFragment.Builder()
                .setTitle(fragment.getString(R.string.dialog_timeout_title))
                .setMessage(fragment.getString(R.string.dialog_timeout_msg))
                .setPositiveText(fragment.getString(R.string.dialog_timeout_btn_ok))
                .show(fragment.getFragmentManager(), "network_error");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true cancels the WebView's own load; false lets it load the URL itself.
        boolean load = false;
        GhinSyncManager ghinSyncManager = new GhinSyncManager(fragment.getActivity());
        String productionUrl = ghinSyncManager.getProductionUrl();
        // Block links to blacklisted addresses unless they point to the production site
        for (String s : (List<String>)fragment.blacklist) {
            // For example, an entry "Shop" blocks any link containing "shop" in any letter case,
            // unless the link begins with the production URL. This check runs before the tel: and
            // mailto: handling, so those links are blocked too on a match.
            if (!url.startsWith(productionUrl) && url.toLowerCase().contains(s.toLowerCase())) {
                new AlertDialogFragment.Builder()
                        .setTitle(fragment.getString(R.string.dialog_club_blacklist_title))
                        .setMessage(fragment.getString(R.string.dialog_club_blacklist_msg, fragment.clubName))
                        .setPositiveText(fragment.getString(R.string.dialog_club_login_error_btn_ok))
                        .show(fragment.getFragmentManager(), "blacklist");
                return true;

            }
        }
        if (url.startsWith("tel:")) {
            fragment.dial(url);
            // Handled outside the WebView, so its own load is cancelled.
            load = true;
        } else if (url.startsWith("mailto:")) {
            fragment.sendEmail(url);
            load = true;
        }
        return load;
    }
}
