/*
 * Positive-button handler for the forget confirmation; it hands off to the fragment's forgetGhin,
 * which clears the data and dismisses.
 */
package com.velteza.android.ghin.ui;

import android.content.DialogInterface;

class ForgetGhinConfirmListener implements DialogInterface.OnClickListener {
    final ForgetGhinDialogFragment owner;

    ForgetGhinConfirmListener(ForgetGhinDialogFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.forgetGhin();
    }
}
