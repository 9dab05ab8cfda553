/*
 * Opens the device location settings through FindMyClubFragment when the header settings button is
 * tapped.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
	final FindMyClubFragment parent;

	SettingsClickListener(FindMyClubFragment parent) {
		this.parent = parent;
	}

	@Override public void onClick(View v) {
		parent.openLocationSettings();
	}
}
