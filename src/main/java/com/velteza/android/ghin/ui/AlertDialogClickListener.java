/*
 * Forwards any dialog button click to the listener stored on the AlertDialogFragment, passing that
 * fragment to onDialogConfirm and ignoring which button was pressed.
 */
package com.velteza.android.ghin.ui;

import android.content.DialogInterface;

class AlertDialogClickListener implements DialogInterface.OnClickListener {
    final AlertDialogFragment fragment;

    AlertDialogClickListener(AlertDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialogListener listener = fragment.listener;
        // A fragment with no listener set makes the click do nothing.
        if (listener != null) {
            listener.onDialogConfirm(fragment);
        }
    }
}
