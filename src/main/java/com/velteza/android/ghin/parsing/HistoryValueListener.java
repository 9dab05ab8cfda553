/*
 * Reads a history entry's handicap value as a float, storing values written with a plus sign as
 * negative numbers.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

/**
 * 	<Value>15.6</Value>
 * 
 */
class HistoryValueListener implements EndTextElementListener {
	final HandicapHistoryRequest parent;

	HistoryValueListener(HandicapHistoryRequest parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.history.handicapValue = ParseUtils.parseFloat(body);
		// If parseFloat reads "+2.1" as 2.1, the stored value becomes -2.1.
		if (body.contains("+")) {
			parent.history.handicapValue *= -1;
		}
	}
}
