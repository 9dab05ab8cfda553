/*
 * Button handler for NoGolferFoundDialogFragment; it dismisses the dialog and changes nothing
 * else.
 */
package com.velteza.android.ghin.ui;

import android.content.DialogInterface;

class NoGolferFoundDismissListener implements DialogInterface.OnClickListener  {
    final NoGolferFoundDialogFragment owner;

    NoGolferFoundDismissListener(NoGolferFoundDialogFragment dialogFragment) {
        owner = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
