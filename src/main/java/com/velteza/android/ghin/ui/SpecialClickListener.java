/*
 * Reads the ClubAlert stored in the clicked view's tag and asks the adapter to show it; a view
 * without a ClubAlert tag fails the cast.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

import com.velteza.android.ghin.model.ClubAlert;

class SpecialClickListener implements View.OnClickListener {
    final ClubAlertAdapter alertAdapter;

    SpecialClickListener(ClubAlertAdapter alertAdapter) {
        this.alertAdapter = alertAdapter;
    }

    @Override
    public void onClick(View v) {
        alertAdapter.showAlert((ClubAlert) v.getTag());
    }
}
