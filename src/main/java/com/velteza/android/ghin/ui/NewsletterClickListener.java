/*
 * Opens the newsletter signup page from the welcome dialog in the app's WebActivity, using the
 * address from the newsletter_signup_url string resource.
 */
package com.velteza.android.ghin.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velteza.android.ncga.R;

class NewsletterClickListener implements View.OnClickListener {

    final WelcomeDialogFragment2 fragment;

    NewsletterClickListener(WelcomeDialogFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
        intent.setFlags(4);
        // The address is passed as the intent's data URI, not as an extra.
        intent.setData(Uri.parse(fragment.getString(R.string.newsletter_signup_url)));
        fragment.startActivity(intent);
    }
}
