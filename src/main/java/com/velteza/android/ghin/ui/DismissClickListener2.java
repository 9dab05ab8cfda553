/*
 * Dismisses its dialog on any click; the association dialog uses it as its negative button.
 */
package com.velteza.android.ghin.ui;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
	final AssociationDialogFragment fragment;

	DismissClickListener2(AssociationDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
