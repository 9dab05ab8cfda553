/*
 * OK-button handler for MissingSrgaDialogFragment; it closes the dialog and has no other effect.
 */
package com.velteza.android.ghin.ui;

import android.content.DialogInterface;

class MissingSrgaDismissListener implements DialogInterface.OnClickListener  {
    final MissingSrgaDialogFragment owner;

    MissingSrgaDismissListener(MissingSrgaDialogFragment dialogFragment) {
        owner = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
