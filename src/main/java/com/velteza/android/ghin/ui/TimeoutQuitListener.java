/*
 * Quit-button handler for NetworkErrorDialog: reads the fragment's listener at click time and, if
 * one is set, reports dismissal with quit set to true.
 */
package com.velteza.android.ghin.ui;

import android.content.DialogInterface;

class TimeoutQuitListener implements DialogInterface.OnClickListener {
    final NetworkErrorDialog fragment;


    TimeoutQuitListener(NetworkErrorDialog fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (fragment.listener != null) {
            fragment.listener.onTimeoutDismissed(true);
        }
    }
}
