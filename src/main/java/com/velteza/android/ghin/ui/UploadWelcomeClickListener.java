/*
 * Handles the welcome dialog's upload button. It casts the dialog's parent fragment to
 * ClubPhotosFragment, which holds when the dialog is shown from that fragment's child manager,
 * then opens upload.
 */
package com.velteza.android.ghin.ui;

import android.content.DialogInterface;

class UploadWelcomeClickListener implements DialogInterface.OnClickListener {

	final WelcomeDialogFragment fragment;

	UploadWelcomeClickListener(WelcomeDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ClubPhotosFragment photosFragment = (ClubPhotosFragment) fragment.getParentFragment();
		photosFragment.openUploadDialog();
	}

}
