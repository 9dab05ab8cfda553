/*
 * Drives WebActivity's web view. It toggles the progress bar and web view visibility around page
 * loads, shows a timeout dialog on load errors and hands tel: and mailto: links to other apps.
 * pendingFlag links onReceivedError and onPageFinished so a failed page stays hidden.
 */
package com.velteza.android.ghin.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velteza.android.ncga.R;

class WebActivityClient extends WebViewClient {
  final WebActivity activity;

  WebActivityClient(WebActivity activity) {
    this.activity = activity;
  }

  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);

    activity.progressBar.setVisibility(View.GONE);
    // After an error pendingFlag is still true here, so the failed page stays hidden; the next
    // onPageStarted clears it.
    if (!activity.pendingFlag) {
      activity.webView.setVisibility(View.VISIBLE);
    }
  }

  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);

    activity.pendingFlag = false;

    // The !canGoBack test limits both changes to the first page in the history.
    if (activity.isFullscreen && !view.canGoBack()) {
      activity.progressBar.setVisibility(View.VISIBLE);
    }

    if (activity.hasTitle && !view.canGoBack()) {
      activity.webView.setVisibility(View.GONE);
    }
  }

  public void onReceivedError(WebView view, int code, String description, String failingUrl) {
    activity.pendingFlag = true;
    activity.webView.setVisibility(View.GONE);

    new AlertDialogFragment.Builder()
              .setTitle(activity.getString(R.string.dialog_timeout_title))
              .setMessage(activity.getString(R.string.dialog_timeout_msg))
              .setPositiveText(activity.getString(R.string.dialog_timeout_btn_ok))
              .show(activity.getSupportFragmentManager(), "network_error");
  }

  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Returning true tells the WebView the link was handled here; false lets it load the URL
    // itself.
    boolean handled = true;

    if (url.startsWith("tel:")) {
      Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
      activity.launchIntent(dial);

    } else if (url.startsWith("mailto:")) {
      MailTo mailTo = MailTo.parse(url);
      Intent send = new Intent(Intent.ACTION_SEND);
      send.putExtra(Intent.EXTRA_EMAIL, new String[] { mailTo.getTo() });
      send.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
      send.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
      // EXTRA_CC is put as null when the link has no cc.
      send.putExtra(Intent.EXTRA_CC, mailTo.getCc() == null ? null : new String[] { mailTo.getCc() });
      // The message/rfc822 type aims the intent at email apps.
      send.setType("message/rfc822");

      activity.launchIntent(send);

    } else {
      handled = false;
    }

    return handled;
  }

}
