/*
 * Opens and closes each HIHistory entry: start puts a new HandicapHistory on the request, stamped
 * with the requesting golfer's GHIN number and association ID, and end appends it to the result
 * list.
 */
package com.velteza.android.ghin.parsing;

import android.sax.ElementListener;

import com.velteza.android.ghin.model.HandicapHistory;

import java.util.List;

import org.xml.sax.Attributes;

/**
 * Parses example:
 * 
 * 	<HIHistory>
 * 		<Club>0</Club>
 * 		<Service>0</Service>
 * 		<Value>15.6</Value>
 * 		<Display>15.6</Display>
 * 		<RevDate>2013-02-02T10:00:15</RevDate>
 * 	</HIHistory>
 * 
 */
class HandicapHistoryElementListener implements ElementListener {
	final HandicapHistoryRequest parent;
	final List histories;

	HandicapHistoryElementListener(HandicapHistoryRequest parent, List histories) {
		this.parent = parent;
		this.histories = histories;
	}

	@Override
	public void end() {
		// Earlier entries stay intact because the next start replaces parent.history with a new
		// object instead of reusing this one.
		histories.add(parent.history);
	}

	@Override
	public void start(Attributes attributes) {
		parent.history = new HandicapHistory();
		parent.history.ghinNumber = parent.golfer.ghinNumber;
		parent.history.golferAssocId = parent.golfer.golferAssocId;
	}
}
