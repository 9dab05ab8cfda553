/*
 * Handles the removal screen's button by calling the fragment's submitRemoval, which sends the
 * removal request.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class RemoveButtonClickListener implements View.OnClickListener {

	final ClubPhotoRemoveFragment fragment;

	RemoveButtonClickListener(ClubPhotoRemoveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.submitRemoval();
	}

}
