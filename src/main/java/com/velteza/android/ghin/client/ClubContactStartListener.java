/*
 * Converts each contact element into a ClubContact owned by the parser's club and appends it to
 * the contacts list that saveClub writes out.
 */
package com.velteza.android.ghin.client;

import android.sax.StartElementListener;

import com.velteza.android.ghin.model.ClubContact;
import com.velteza.android.ghin.util.ParseUtils;

import org.xml.sax.Attributes;

class ClubContactStartListener implements StartElementListener {

	final ClubInfoParser state;
	
	ClubContactStartListener(ClubInfoParser owner) {
		this.state = owner;
	}
	
	@Override
	public void start(Attributes attributeset) {
		ClubContact clubcontact = new ClubContact();
		clubcontact.contactClubId = state.clubId;
		clubcontact.contactId = ParseUtils.parseLong(attributeset.getValue("",
				"ccid"));
		// The category id, name and sequence come from cccid, cccn and cccs, and the contact's own
		// id and sequence come from ccid and ccs. Ids are parsed as long and sequences as int.
		clubcontact.contactCategoryId = ParseUtils.parseLong(
				attributeset.getValue("", "cccid"));
		
		clubcontact.emailAddress = attributeset.getValue("", "cce");
		clubcontact.phoneNumber = attributeset.getValue("", "ccp");
		clubcontact.phoneExt = attributeset.getValue("", "phone_ext");
		clubcontact.contactName = attributeset.getValue("", "ccn");
		clubcontact.contactTitle = attributeset.getValue("", "title");
		clubcontact.contactCatName = attributeset.getValue("", "cccn");
		clubcontact.contactCatSeq = ParseUtils.parseInt(attributeset.getValue(
				"", "cccs"));
		clubcontact.contactSeq = ParseUtils.parseInt(attributeset.getValue("",
				"ccs"));
		
		state.contacts.add(clubcontact);
	}

}
