package com.velteza.android.ghin.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.velteza.android.ncga.R;

/**
 * Shows the page of the intent's data URI under the title of the "title" extra (About, Terms,
 * Privacy). Links to tel: and mailto: go to other apps; the back key walks the page history.
 */
public class SimpleWebActivity extends AppCompatActivity implements AlertDialogListener {
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_simple_web);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getIntent().getStringExtra("title"));
        }

        progressBar = (ProgressBar) findViewById(R.id.simple_web_progress);
        webView = (WebView) findViewById(R.id.simple_web_webview);
        webView.setWebViewClient(new SimpleWebViewClient(this));
        if (getIntent().getData() != null) {
            webView.loadUrl(getIntent().getData().toString());
        }
    }

    /**
     * The spinner in the toolbar, shown while a page loads.
     */
    @Override
    public void setSupportProgressBarIndeterminateVisibility(boolean visible) {
        if (progressBar != null) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * OK on the network error dialog closes the page.
     */
    @Override
    public void onDialogConfirm(AlertDialogFragment dialogFragment) {
        finish();
    }

    @Override
    public void onDialogCancel(AlertDialogFragment dialogFragment) {
    }
}
