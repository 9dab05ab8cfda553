/*
 * OK button handler for a push dialog without a link. It only closes the dialog.
 */
package com.velteza.android.ghin.ui;

import android.content.DialogInterface;

class PushOkListener implements DialogInterface.OnClickListener {
    final ClubPushDialogFragment fragment;

    PushOkListener(ClubPushDialogFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
