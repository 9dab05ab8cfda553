/*
 * Click handler on the login fragment that starts ForgotGhinActivity, using the fragment's
 * activity as the intent context.
 */
package com.velteza.android.ghin.ui;

import android.content.Intent;
import android.view.View;

class ForgotGhinClickListener implements View.OnClickListener {
    final GhinLoginFragment owner;

    ForgotGhinClickListener(GhinLoginFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity (new Intent(owner.getActivity(), ForgotGhinActivity.class));
    }
}
