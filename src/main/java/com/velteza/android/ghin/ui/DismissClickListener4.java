/*
 * Handles the welcome dialog's done button: a click simply dismisses the dialog it was pressed in.
 */
package com.velteza.android.ghin.ui;

import android.content.DialogInterface;

class DismissClickListener4 implements DialogInterface.OnClickListener {

    final WelcomeDialogFragment2 fragment;

    DismissClickListener4(WelcomeDialogFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
