/*
 * Closes the welcome dialog from its negative button; dismissing the dialog is all it does.
 */
package com.velteza.android.ghin.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final WelcomeDialogFragment fragment;

	DismissClickListener(WelcomeDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
