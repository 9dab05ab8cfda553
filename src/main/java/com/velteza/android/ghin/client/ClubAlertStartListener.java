/*
 * Creates one ClubAlert per alert element for the club that ClubInfoParser is loading and appends
 * it to the parser's alerts list. It stamps the parser's clubId on each alert because the element
 * carries none.
 */
package com.velteza.android.ghin.client;

import android.sax.StartElementListener;
import android.util.Log;

import com.velteza.android.ghin.model.ClubAlert;
import com.velteza.android.ghin.util.ParseUtils;

import org.xml.sax.Attributes;

class ClubAlertStartListener implements StartElementListener {

	final ClubInfoParser state;

	ClubAlertStartListener(ClubInfoParser owner) {
		this.state = owner;
	}

	@Override
	public void start(Attributes attributeset) {
		ClubAlert clubalert = new ClubAlert();
		clubalert.alertClubId = state.clubId;
		clubalert.alertId = ParseUtils.parseLong(attributeset.getValue("",
				"mcaid"));
		clubalert.alertLinkId = ParseUtils.parseLong(attributeset.getValue("",
				"clid"));
		clubalert.lastName = attributeset.getValue("", "tit");
		clubalert.msg = attributeset.getValue("", "at");
		// hp equal to 1 marks the alert as push; any other parsed value makes it an alert.
		clubalert.type = (1 == ParseUtils.parseInt(attributeset.getValue("",
				"hp"))) ? "push"
				: "alert";
		clubalert.isExt = 1 == ParseUtils.parseInt(attributeset.getValue("",
				"is_ext"));

		clubalert.tagTypeName = attributeset.getValue("", "pr_url");
		clubalert.email = attributeset.getValue("", "pr_em");
		clubalert.phone = attributeset.getValue("", "pr_ph");
		clubalert.action = attributeset.getValue("", "pr_act");
		clubalert.priority = ParseUtils.parseInt(attributeset.getValue("",
				"pr_pri"));

		// Both dates use the parser's shared MM/dd/yyyy HH:mm format, read as GMT. A missing or
		// malformed start date skips the end date as well, and the alert is still added.
		try {
			clubalert.startDate = ClubInfoParser.dateFormat
					.parse(attributeset.getValue("", "start_date"));
			clubalert.endDate = ClubInfoParser.dateFormat.parse(attributeset
					.getValue("", "end_date"));
		} catch (Exception e) {
			Log.w("Ghin", "Unable to parse club alert dates", e);
		}
		
		state.alerts.add(clubalert);
	}

}
