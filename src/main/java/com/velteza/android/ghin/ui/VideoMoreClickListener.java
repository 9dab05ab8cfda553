/*
 * Click handler for a video card's more button; it forwards to the card's listener and ignores
 * taps while none is set.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class VideoMoreClickListener implements View.OnClickListener {
	final VideoCard card;

	VideoMoreClickListener(VideoCard card) {
		this.card = card;
	}

	@Override
	public void onClick(View view) {
		if (card.listener != null) {
			card.listener.onMoreClicked();
		}
	}
}
