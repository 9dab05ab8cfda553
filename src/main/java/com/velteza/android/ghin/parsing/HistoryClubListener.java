/*
 * Parses a history entry's Club text with ParseUtils.parseLong and stores it as that entry's
 * golferClubId on the current HandicapHistory.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

/**
 * 	<Club>0</Club>
 * 
 */
class HistoryClubListener implements EndTextElementListener {
	final HandicapHistoryRequest parent;

	HistoryClubListener(HandicapHistoryRequest parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.history.golferClubId = ParseUtils.parseLong(body);
	}
}
