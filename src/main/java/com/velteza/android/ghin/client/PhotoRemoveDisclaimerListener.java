/*
 * Stores the rmd element's body as the photo_remove_disclaimer column of the club row values
 * created at the vcdmci start.
 */
package com.velteza.android.ghin.client;

import android.sax.EndTextElementListener;

class PhotoRemoveDisclaimerListener implements EndTextElementListener {

	final ClubInfoParser state;
	
	PhotoRemoveDisclaimerListener(ClubInfoParser state) {
		this.state = state;
	}
	
	@Override
	public void end(String body) {
		state.clubValues.put("photo_remove_disclaimer", body);
	}

}
