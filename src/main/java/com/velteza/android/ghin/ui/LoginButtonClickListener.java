/*
 * Click listener for the login button; it runs attemptLogin, which validates the fields and
 * submits them.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener
{
    final GhinLoginFragment fragment;

    LoginButtonClickListener(GhinLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.attemptLogin();
    }
}
