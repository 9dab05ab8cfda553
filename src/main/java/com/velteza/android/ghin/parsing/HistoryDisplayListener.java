/*
 * Stores a history entry's display text with surrounding whitespace trimmed, so " 15.6 (U) " is
 * kept as "15.6 (U)".
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * 	<Display>15.6 (U)</Display>
 * 
 */
class HistoryDisplayListener implements EndTextElementListener {
	final HandicapHistoryRequest parent;

	HistoryDisplayListener(HandicapHistoryRequest parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.history.display = body.trim();
	}
}
