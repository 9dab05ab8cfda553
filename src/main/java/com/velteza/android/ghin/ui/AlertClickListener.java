/*
 * Opens a detail dialog when an alert row is tapped. It reads the ClubAlert that ClubInfoFragment
 * stored as the row's tag and shows the dialog in that fragment's child fragment manager.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

import com.velteza.android.ghin.model.ClubAlert;

class AlertClickListener
implements View.OnClickListener {
    final ClubInfoFragment activity;

    AlertClickListener(ClubInfoFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClubAlert alert = (ClubAlert)v.getTag();
        ClubAlertDialogFragment dialog = ClubAlertDialogFragment.newInstance(alert);
        dialog.show(activity.getChildFragmentManager(), "club_alert");
    }
}
