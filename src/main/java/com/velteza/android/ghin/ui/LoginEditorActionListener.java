/*
 * Lets the keyboard action on the name field submit the login form through attemptLogin.
 */
package com.velteza.android.ghin.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener
{
    final GhinLoginFragment fragment;

    LoginEditorActionListener(GhinLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean retValue;
        // event is null for soft-keyboard actions. For a hardware Enter key, only the key-down
        // counts, so one press doesn't submit twice.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            fragment.attemptLogin();
            retValue = true;
        } else {
            retValue = false;
        }
        return retValue;
    }
}
