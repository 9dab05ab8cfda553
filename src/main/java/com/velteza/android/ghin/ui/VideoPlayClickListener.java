/*
 * Click handler for a video card's play button; it passes the card's currently bound video to its
 * listener, if one is set.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class VideoPlayClickListener implements View.OnClickListener {
	final VideoCard card;

	VideoPlayClickListener(VideoCard card) {
		this.card = card;
	}

	@Override
	public void onClick(View view) {
		if (card.listener != null) {
			card.listener.onVideoClicked(card.video);
		}
	}
}
