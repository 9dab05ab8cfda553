/*
 * Forwards every click to the fragment's openLocationSettings, which opens the system location
 * source settings screen.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class LocationSettingsClickListener implements View.OnClickListener {
    final PlayNowFragment fragment;

    LocationSettingsClickListener(PlayNowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openLocationSettings();
    }
}
