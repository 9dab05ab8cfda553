/*
 * Writes the pwmsg body to the photo_welcome_message column of the club values created by the
 * vcdmci start listener.
 */
package com.velteza.android.ghin.client;

import android.sax.EndTextElementListener;

class PhotoWelcomeMessageListener implements EndTextElementListener {

	final ClubInfoParser state;
	
	PhotoWelcomeMessageListener(ClubInfoParser state) {
		this.state = state;
	}
	
	@Override
	public void end(String body) {
		state.clubValues.put("photo_welcome_message", body);
	}

}
