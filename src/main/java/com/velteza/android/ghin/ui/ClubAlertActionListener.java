package com.velteza.android.ghin.ui;

import android.view.View;

class ClubAlertActionListener implements View.OnClickListener {
    final ClubAlertDialogFragment fragment;

    ClubAlertActionListener(ClubAlertDialogFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        // Runs the alert's action before the fragment's own dismiss() call.
        fragment.handleAction();

        fragment.dismiss();
    }
}
