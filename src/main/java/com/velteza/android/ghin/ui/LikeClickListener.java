/*
 * Handles a row's like button: reads the ClubPhoto that bindView tagged onto the clicked button
 * and passes it to the fragment's likePhoto.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

import com.velteza.android.ghin.model.ClubPhoto;

class LikeClickListener implements View.OnClickListener {

	final ClubPhotoAdapter adapter;

	LikeClickListener(ClubPhotoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ClubPhoto photo = (ClubPhoto) v.getTag();
		adapter.fragment.likePhoto(photo);
	}

}
