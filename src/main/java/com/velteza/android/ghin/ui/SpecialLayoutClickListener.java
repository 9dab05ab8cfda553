/*
 * Shows the ClubAlert tagged on the clicked club area through the adapter's showAlert; the tag
 * must be a ClubAlert for the cast to succeed.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

import com.velteza.android.ghin.model.ClubAlert;

class SpecialLayoutClickListener implements View.OnClickListener {
    final ClubAlertAdapter alertAdapter;

    SpecialLayoutClickListener(ClubAlertAdapter alertAdapter) {
        this.alertAdapter = alertAdapter;
    }

    @Override
    public void onClick(View v) {
        alertAdapter.showAlert((ClubAlert) v.getTag());
    }
}
