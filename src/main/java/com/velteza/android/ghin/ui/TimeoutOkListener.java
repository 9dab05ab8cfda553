/*
 * OK-button handler for NetworkErrorDialog; its empty onClick makes no TimeoutListener call, so
 * the button only closes the dialog.
 */
package com.velteza.android.ghin.ui;

import android.content.DialogInterface;

class TimeoutOkListener implements DialogInterface.OnClickListener {
    final NetworkErrorDialog fragment;


    TimeoutOkListener(NetworkErrorDialog fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
