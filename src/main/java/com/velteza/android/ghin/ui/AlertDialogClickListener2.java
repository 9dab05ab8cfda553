/*
 * Forwards a dialog button click to the owning AlertDialogFragment's listener as a cancel, passing
 * the fragment; the button index is ignored, and nothing happens without a listener.
 */
package com.velteza.android.ghin.ui;

import android.content.DialogInterface;

/* package */ class AlertDialogClickListener2 implements DialogInterface.OnClickListener {

    final AlertDialogFragment fragment;

    AlertDialogClickListener2(AlertDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Notify the listener, if any
        if (fragment.listener != null) {
            fragment.listener.onDialogCancel(fragment);
        }
    }

}
