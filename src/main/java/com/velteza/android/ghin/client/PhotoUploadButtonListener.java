/*
 * Stores the upbt body in the photo_upload_btn column of the club values that saveClub uses to
 * update the club row.
 */
package com.velteza.android.ghin.client;

import android.sax.EndTextElementListener;

class PhotoUploadButtonListener implements EndTextElementListener {

	final ClubInfoParser state;
	
	PhotoUploadButtonListener(ClubInfoParser state) {
		this.state = state;
	}
	
	@Override
	public void end(String body) {
		state.clubValues.put("photo_upload_btn", body);
	}

}
