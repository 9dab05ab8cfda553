package com.velteza.android.ghin.ui;

import android.content.DialogInterface;

/**
 * The beta key dialog's access button: submits the typed key.
 */
class SubmitKeyClickListener implements DialogInterface.OnClickListener {
    final ClubBetaKeyDialogFragment dialog;

    SubmitKeyClickListener(ClubBetaKeyDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.submitKey();
    }
}
