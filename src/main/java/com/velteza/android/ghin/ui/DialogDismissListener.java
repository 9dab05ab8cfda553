/*
 * Dismisses the dialog that delivered the click, whatever button was pressed. The fragment given
 * at construction is kept in a field.
 */
package com.velteza.android.ghin.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final ClubBetaKeyDialogFragment dialog;

    DialogDismissListener(ClubBetaKeyDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
