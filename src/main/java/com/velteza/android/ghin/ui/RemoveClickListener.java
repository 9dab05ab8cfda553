/*
 * Handles a row's remove button: reads the ClubPhoto that bindView tagged onto the button and
 * opens the removal screen for it through the fragment.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

import com.velteza.android.ghin.model.ClubPhoto;

class RemoveClickListener implements View.OnClickListener {

	final ClubPhotoAdapter adapter;

	RemoveClickListener(ClubPhotoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ClubPhoto photo = (ClubPhoto) v.getTag();
		adapter.fragment.openRemovePhoto(photo);
	}

}
