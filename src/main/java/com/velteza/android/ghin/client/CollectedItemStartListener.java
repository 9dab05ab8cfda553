/*
 * Turns each matched element's attributes into a video through VideoLoader.parseVideo, using the
 * HomeLoader's association id, and appends it to the videos list.
 */
package com.velteza.android.ghin.client;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

class CollectedItemStartListener implements StartElementListener {
	
	final HomeLoader state;
	
	CollectedItemStartListener(HomeLoader state) {
		this.state = state;
	}
	
	@Override
	public void start(Attributes attributeset) {
		state.videos.add(VideoLoader.parseVideo(attributeset,
				state.associationId, true));
	}
	
}
