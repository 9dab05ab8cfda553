/*
 * Dismiss button handler for the club push dialog. It closes the dialog without notifying the
 * listener and never reads the stored fragment.
 */
package com.velteza.android.ghin.ui;

import android.content.DialogInterface;

class PushDismissListener implements DialogInterface.OnClickListener {
    final ClubPushDialogFragment fragment;

    PushDismissListener(ClubPushDialogFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
