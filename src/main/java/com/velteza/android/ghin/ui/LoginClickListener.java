/*
 * Hands the login button's click to ClubLoginFragment.onLoginClicked.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

/* package */ class LoginClickListener implements View.OnClickListener {

    final ClubLoginFragment fragment;

    LoginClickListener(ClubLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onLoginClicked();
    }

}
