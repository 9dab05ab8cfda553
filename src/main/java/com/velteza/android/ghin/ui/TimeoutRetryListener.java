/*
 * Retry-button handler for NetworkErrorDialog: reads the fragment's listener at click time and
 * calls onRetry when one is set; otherwise nothing happens.
 */
package com.velteza.android.ghin.ui;

import android.content.DialogInterface;

class TimeoutRetryListener implements DialogInterface.OnClickListener {
    final NetworkErrorDialog fragment;


    TimeoutRetryListener(NetworkErrorDialog fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (fragment.listener != null) {
            fragment.listener.onRetry();
        }
    }
}
