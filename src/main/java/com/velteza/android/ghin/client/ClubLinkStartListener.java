/*
 * Builds a ClubLink from each link element, assigns it to the club being loaded and appends it to
 * the parser's links list for saveClub to store.
 */
package com.velteza.android.ghin.client;

import android.sax.StartElementListener;

import com.velteza.android.ghin.model.ClubLink;
import com.velteza.android.ghin.util.ParseUtils;

import org.xml.sax.Attributes;

class ClubLinkStartListener implements StartElementListener {

	final ClubInfoParser state;

	ClubLinkStartListener(ClubInfoParser owner) {
		this.state = owner;
	}

	@Override
	public void start(Attributes attributeset) {
		ClubLink clublink = new ClubLink();
		clublink.linkClubId = state.clubId;
		clublink.linkId = ParseUtils.parseLong(attributeset.getValue("",
				"mclid"));
		
		clublink.linkName = attributeset.getValue("", "n");
		clublink.seq = ParseUtils.parseInt(attributeset.getValue("", "seq"));
		// The provider type and name are copied with the link, and the type is parsed as an int.
		clublink.providerTypeId = ParseUtils.parseInt(attributeset.getValue("",
				"ptid"));
		clublink.providerName = attributeset.getValue("", "pname");
		
		clublink.linkCatId = ParseUtils.parseLong(attributeset.getValue("",
				"ctlcid"));
		clublink.catName = attributeset.getValue("", "cat_name");
		clublink.catSeq = ParseUtils.parseInt(attributeset.getValue("",
				"cat_seq"));
		// is_ext counts as true only for a parsed value of 1.
		clublink.isExt = 1 == ParseUtils.parseInt(attributeset.getValue("",
				"is_ext"));
		state.links.add(clublink);
	}

}
