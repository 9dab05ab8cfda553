/*
 * Handles the header's upload button by calling ClubPhotosFragment.openUploadDialog.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class UploadClickListener implements View.OnClickListener {

	final ClubPhotosFragment fragment;

	UploadClickListener(ClubPhotosFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openUploadDialog();
	}

}
