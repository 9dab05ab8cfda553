/*
 * Parses the trimmed revision date with the shared HandicapHistoryRequest.dateFormat; on a
 * ParseException it logs a warning under the tag Ghin and leaves revisionDate unset, so parsing
 * goes on.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;
import android.util.Log;

import java.text.ParseException;

/**
 * 	<RevDate>2013-02-02T10:00:15</RevDate>
 * 
 */
class HistoryRevDateListener implements EndTextElementListener {
	final HandicapHistoryRequest parent;

	HistoryRevDateListener(HandicapHistoryRequest parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		try {
			parent.history.revisionDate = HandicapHistoryRequest.dateFormat.parse(body.trim());
		} catch (ParseException e) {
			Log.w("Ghin", "Unable to parse date: " + body, e);
		}
	}
}
