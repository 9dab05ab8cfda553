/*
 * Negative-button handler for the forget confirmation: it only dismisses the dialog, so golfer
 * data and the session stay as they were.
 */
package com.velteza.android.ghin.ui;

import android.content.DialogInterface;

class ForgetGhinCancelListener implements DialogInterface.OnClickListener {
    final ForgetGhinDialogFragment owner;

    ForgetGhinCancelListener(ForgetGhinDialogFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
