/*
 * Drives an activity's indeterminate progress spinner from WebView page events and replaces the
 * page with a timeout dialog when loading fails. It hands tel: and mailto: links to other apps
 * instead of loading them.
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

class SimpleWebViewClient extends WebViewClient {
  final SimpleWebActivity activity;

  SimpleWebViewClient(final SimpleWebActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageFinished(final WebView view, final String url) {
    super.onPageFinished(view, url);
    activity.setSupportProgressBarIndeterminateVisibility(false);
  }

  @Override
  public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    activity.setSupportProgressBarIndeterminateVisibility(true);
  }

  @Override
  public void onReceivedError(final WebView view, final int errorCode, final String description,
     final String failingUrl) {
    // Hides the web view before showing the dialog under the network_error tag.
    view.setVisibility(View.GONE);
    (new AlertDialogFragment.Builder()).setTitle(activity.getString(R.string.dialog_timeout_title))
       .setMessage(activity.getString(R.string.dialog_timeout_msg))
       .setPositiveText(activity.getString(R.string.dialog_timeout_btn_ok))
       .show(activity.getSupportFragmentManager(), "network_error");
  }

  @Override
  public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
    // A tel: link opens the dialer with the number filled in.
    if (url.startsWith("tel:")) activity.startActivity(new Intent("android.intent.action.DIAL", Uri
       .parse(url)));
    else if (url.startsWith("mailto:")) {
      // Copies recipient, body, subject and cc from the mailto: link into a send intent; cc stays
      // null when the link has none.
      final MailTo mailTo = MailTo.parse(url);
      final Intent i = new Intent("android.intent.action.SEND");
      i.putExtra("android.intent.extra.EMAIL", new String[]{mailTo.getTo()});
      i.putExtra("android.intent.extra.TEXT", mailTo.getBody());
      i.putExtra("android.intent.extra.SUBJECT", mailTo.getSubject());
      i.putExtra("android.intent.extra.CC", mailTo.getCc() == null ? null : new String[]{mailTo.getCc()});
      // Declares the content as an RFC 822 mail message, so only apps that handle that type match.
      i.setType("message/rfc822");
      activity.startActivity(i);
    } else return false;
    return true;
  }
}
