/*
 * Parses a history entry's Service text with ParseUtils.parseLong and stores it as that entry's
 * golferServiceId on the current HandicapHistory.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

/**
 * 	<Service>0</Service>
 * 
 */
class HistoryServiceListener implements EndTextElementListener {
	final HandicapHistoryRequest parent;

	HistoryServiceListener(HandicapHistoryRequest parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.history.golferServiceId = ParseUtils.parseLong(body);
	}
}
