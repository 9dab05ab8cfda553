package com.velteza.android.ghin.ui;

import android.view.View;

import com.velteza.android.ghin.util.ViewHelper;

/**
 * Hides the keyboard, then reports cancellation. listener is null-checked because onDetach() clears it.
 */
class CancelClickListener implements View.OnClickListener
{
    final GhinLoginFragment fragment;

    CancelClickListener(GhinLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ViewHelper.hideKeyboard(v);
        if ( fragment.listener != null ) {
            fragment.listener.onCancelled();
        }
    }
}
