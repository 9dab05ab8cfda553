/*
 * Handles the association dialog's positive button: it opens the association's market URL through
 * the fragment and then closes the dialog.
 */
package com.velteza.android.ghin.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

class MarketLaunchClickListener implements DialogInterface.OnClickListener {
	final AssociationDialogFragment fragment;

	MarketLaunchClickListener(AssociationDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(fragment.association.urlMarket));
		try {
			fragment.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			Log.w("Ghin", "Unable to launch market", ex);
		}
		dialog.dismiss();
	}
}
