/*
 * Shows a web page or a bundled asset in a WebView with JavaScript, wide viewport and zoom turned
 * on. onCreate takes everything from the launching intent: the page source, an optional POST body,
 * the share title and URL, a club colour, an analytics page number and bit flags. The back key
 * walks the WebView history before it leaves the activity, and confirming an AlertDialogFragment
 * closes the activity. Once the golfer loads, a page view is reported if reporting_page is
 * positive.
 */
package com.velteza.android.ghin.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ghin.util.WebViewUtils;
import com.velteza.android.ncga.R;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseGolferActivity implements AlertDialogListener {
    WebView webView;
    ProgressBar progressBar;
    /**
     * These are set from the intent's flag bits in onCreate.
     */
    boolean hasTitle;
    boolean pendingFlag;
    boolean isFullscreen;
    /**
     * The analytics page number from the intent; it is 0 when the extra is absent, which turns off
     * the report in onGolferLoaded.
     */
    private int reportingPage;
    private String shareTitle;
    private String shareUrl;
    /**
     * An optional club whose color, when set, tints the web view and the content background on
     * every resume.
     */
    private Club club;

    /**
     * When no activity can handle the intent, this logs a warning instead of letting
     * ActivityNotFoundException escape.
     */
    void launchIntent(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("Ghin", "unable to start activity", e);
        }
    }

    /**
     * True when any bit of flag is set in flags. Example: flags 2 gives 2 & 3 = 2, so a mask of 3
     * reports true when only bit 2 is set.
     */
    private boolean hasFlag(int flags, int flag) {
        return (flags & flag) != 0;
    }

    @Override
    public void onGolferLoaded(Golfer golfer, Association association) {
        super.onGolferLoaded(golfer, association);

        // Reports only when an association is known and a positive reporting page was supplied.
        if (association != null && reportingPage > 0) {
            AnalyticsReporter.reportEvent(this, 2,
                    reportingPage, association, null, null);
        }
    }

    @Override
    public void onDialogConfirm(AlertDialogFragment dialogFragment) {
        // Confirming any alert dialog that reports to this activity closes it; cancelling does
        // nothing.
        finish();
    }

    @Override
    public void onDialogCancel(AlertDialogFragment dialogFragment) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_web);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        reportingPage = getIntent().getIntExtra("reporting_page", 0);
        shareTitle = getIntent().getStringExtra("share_title");
        shareUrl = getIntent().getStringExtra("share_url");
        club = (Club)getIntent().getParcelableExtra("club");

        progressBar = (ProgressBar) findViewById(R.id.web_progress);
        webView = (WebView) findViewById(R.id.web_webview);

        // Options come from the intent's flag bits, not from extras: mask 3 sets hasTitle, mask 4
        // sets isFullscreen, and bit 2 hides both scroll bars.
        int flags = getIntent().getFlags();
        hasTitle = hasFlag(flags, 3);
        isFullscreen = hasFlag(flags, 4);
        if (hasFlag(flags, 2)) {
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
        }

        // The settings below are applied after this shared setup, so where both touch the same
        // option the values below win.
        WebViewUtils.configureWebView(webView, true);

        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        // Page load callbacks go to WebActivityClient, which is given this activity.
        webView.setWebViewClient(new WebActivityClient(this));

        /* Load HTML provided as intent data, or included as an asset. */
        String filename = getIntent().getStringExtra("filename");
        String url;
        if (!TextUtils.isEmpty(filename)) {
            url = "file:///android_asset/" + filename;
        } else {
            url = getIntent().getData().toString();
        }

        String postData = getIntent().getStringExtra("post_data");
        // A non-empty post_data is handed to WebViewUtils.loadUrlCompat with UTF-8; otherwise the
        // URL is loaded with a plain loadUrl.
        if (!TextUtils.isEmpty(postData)) {
            WebViewUtils.loadUrlCompat(webView, url, postData, "UTF-8", true);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.web, menu);

        ShareActionProvider provider = (ShareActionProvider)MenuItemCompat.getActionProvider(
                menu.findItem(R.id.action_share));
        // When the share item has no provider, the item is left in the menu as inflated.
        if (provider != null) {
            // Sharing needs both a title and a URL; if either is missing, the share item is
            // removed from the menu.
            if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareUrl)) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        getString(R.string.web_share_msg, shareTitle, shareUrl));
                provider.setShareIntent(shareIntent);
            } else {
                menu.removeItem(R.id.action_share);
            }
        }

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /* Intercept the back button so it can be handled by the web view. */
        boolean handled;
        // Only when the history has a page to return to; otherwise the key goes to the default
        // activity handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode,event);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume rather than once; Color.parseColor throws for a colour string
        // it cannot parse.
        if (club != null && !TextUtils.isEmpty(club.color)) {
            webView.setBackgroundColor(Color.parseColor(club.color));
            findViewById(android.R.id.content).setBackgroundColor(
                    Color.parseColor(club.color));
        }
    }
}
