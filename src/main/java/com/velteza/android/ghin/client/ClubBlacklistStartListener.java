/*
 * Records each blacklist element as a ClubBlacklist for the club being loaded. It tags each row
 * with the parser's clubId so saveClub can replace that club's rows.
 */
package com.velteza.android.ghin.client;

import android.sax.StartElementListener;

import com.velteza.android.ghin.model.ClubBlacklist;
import com.velteza.android.ghin.util.ParseUtils;

import org.xml.sax.Attributes;

class ClubBlacklistStartListener implements StartElementListener {

	final ClubInfoParser state;

	ClubBlacklistStartListener(ClubInfoParser owner) {
		this.state = owner;
	}

	@Override
	public void start(Attributes attributeset) {
		ClubBlacklist clubblacklist = new ClubBlacklist();
		clubblacklist.blacklistClubId = state.clubId;
		clubblacklist.blacklistId = ParseUtils.parseLong(attributeset.getValue(
				"", "cblid"));
		// The contains text is stored as given, with no trimming or case change.
		clubblacklist.contains = attributeset.getValue("", "contains");
		state.blacklists.add(clubblacklist);
	}

}
