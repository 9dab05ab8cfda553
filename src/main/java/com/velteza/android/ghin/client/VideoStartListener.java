/*
 * Adds one Video per video element, built from its attributes at element start and marked as not
 * from the home feed.
 */
package com.velteza.android.ghin.client;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

class VideoStartListener implements StartElementListener {
	final VideoLoader loader;

	VideoStartListener(VideoLoader loader) {
		this.loader = loader;
	}

	@Override
	public void start(Attributes atts) {
		loader.videos.add(VideoLoader.parseVideo(atts, loader.associationId, false));
	}
}
