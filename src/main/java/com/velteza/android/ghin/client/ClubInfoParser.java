/*
 * Loads one club's details. createParser builds a SAX tree for a club_info document; its listeners
 * fill clubValues and the alert, contact, link, blacklist and social feed lists. saveClub then
 * writes them through the ContentResolver. The club id given to the constructor goes into the
 * request URL and is stamped onto every child row, since the child elements do not carry it.
 * saveClub needs the request to have run first and to have seen a vcdmci element, because only
 * that element creates clubValues.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.model.ClubAlert;
import com.velteza.android.ghin.model.ClubBlacklist;
import com.velteza.android.ghin.model.ClubContact;
import com.velteza.android.ghin.model.ClubLink;
import com.velteza.android.ghin.model.SocialFeed;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

/**
 * ClubInfo - Parse the XML structure for club info
 */
public class ClubInfoParser {
	
	/**
	 * Shared by every instance and by ClubAlertStartListener; each constructor sets it to GMT, so
	 * alert dates are read as GMT times.
	 */
	final static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MM/dd/yyyy HH:mm", Locale.US);
	private String urlFormat;
	long clubId;
	
	ContentValues clubValues;
	/**
	 * Raw lists filled by the start listeners and cast back to their model types in saveClub.
	 */
	ArrayList alerts, contacts, links, blacklists;
	
	ArrayList socialFeeds;
	
	public ClubInfoParser(String urlFormat, long clubId) {
		this.urlFormat = urlFormat;
		this.clubId = clubId;
		alerts = new ArrayList();
		contacts = new ArrayList();
		links = new ArrayList();
		blacklists = new ArrayList();
		socialFeeds = new ArrayList();
		
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	}
	
	public NetRequest createParser() {
		ClubAlertStartListener clubalertlistener;
		RootElement root;
		Element club;
		root = new RootElement("club_info");
		clubalertlistener = new ClubAlertStartListener(this);
		root.getChild("vcdmca").setStartElementListener(clubalertlistener);
		root.getChild("vcdmcc").setStartElementListener(
				new ClubContactStartListener(this));
		root.getChild("vcdmcl").setStartElementListener(
				new ClubLinkStartListener(this));
		root.getChild("vcdmcbl").setStartElementListener(
				new ClubBlacklistStartListener(this));
		// The photo text children are registered under vcdmci, so they fire after its start
		// listener has created clubValues; the same tags outside vcdmci are not matched.
		club = root.getChild("vcdmci");
		club.setStartElementListener(new ClubInfoStartListener(this));
		
		club.getChild("pwmsg").setEndTextElementListener(
		        new PhotoWelcomeMessageListener(this));
		club.getChild("upbt").setEndTextElementListener(
		        new PhotoUploadButtonListener(this));
		club.getChild("upd").setEndTextElementListener(
		        new PhotoUploadDisclaimerListener(this));
		club.getChild("rmd").setEndTextElementListener(
		        new PhotoRemoveDisclaimerListener(this));
		
		// Locale.US keeps the club id in ASCII digits, so a format ending in %d with clubId 42
		// ends in 42 whatever the device locale.
		XmlRequest request = new XmlRequest(String.format(Locale.US, urlFormat, clubId),
				root.getContentHandler());
		return request;
	}
	
	public void saveClub(Context ctx) {
		ContentResolver cr = ctx.getContentResolver();

		// Update the club info
		cr.update(Club.contentUri, clubValues, "club_id=?",
				new String[] { Long.toString(clubId) });
		int i;
		
		// Insert club alerts
		ContentValues[] alerts = new ContentValues[this.alerts.size()];
		for (i = 0; i < alerts.length; i++) {
			alerts[i] = new ContentValues();
			((ClubAlert) this.alerts.get(i)).fillValues(alerts[i]);
		}
		final Uri alertsUri = ClubAlert.contentUri;
		// Each child table is cleared for this club only and then refilled, so other clubs' rows
		// stay. The delete must come before the insert, or the new rows would be removed.
		cr.delete(alertsUri, "alert_club_id=?",
				new String[] { Long.toString(clubId) });
		cr.bulkInsert(alertsUri, alerts);
		
		// Insert club contacts
		ContentValues[] contacts = new ContentValues[this.contacts.size()];
		for (i = 0; i < contacts.length; i++) {
			contacts[i] = new ContentValues();
			((ClubContact) this.contacts.get(i)).fillValues(contacts[i]);
		}
		final Uri contactsUri = ClubContact.contentUri;
		cr.delete(contactsUri, "contact_club_id=?",
				new String[] { Long.toString(clubId) });
		cr.bulkInsert(contactsUri, contacts);
		
		// Insert club links
		ContentValues[] linksValues = new ContentValues[this.links.size()];
		for (i = 0; i < linksValues.length; i++) {
			linksValues[i] = new ContentValues();
			((ClubLink) this.links.get(i)).fillValues(linksValues[i]);
		}
		final Uri linksUri = ClubLink.contentUri;
		cr.delete(linksUri, "link_club_id=?",
				new String[] { Long.toString(clubId) });
		cr.bulkInsert(linksUri, linksValues);
		
		// Insert club blacklist
		ContentValues[] blacklistValues = new ContentValues[this.blacklists
				.size()];
		for (i = 0; i < blacklistValues.length; i++) {
			blacklistValues[i] = new ContentValues();
			((ClubBlacklist) this.blacklists.get(i))
					.fillValues(blacklistValues[i]);
		}
		final Uri blacklistUri = ClubBlacklist.contentUri;
		cr.delete(blacklistUri, "blacklist_club_id=?",
				new String[] { Long.toString(clubId) });
		cr.bulkInsert(blacklistUri, blacklistValues);
		
		// Insert club social accounts
		ContentValues[] socialfeedValues = new ContentValues[this.socialFeeds
		        .size()];
		for (i = 0; i < socialfeedValues.length; i++) {
			socialfeedValues[i] = new ContentValues();
			((SocialFeed) this.socialFeeds.get(i))
			        .toContentValues(socialfeedValues[i]);
		}
		final Uri socialFeedUri = SocialFeed.socialFeedUri;
		// Club feeds are selected by social_my_club_id; association feeds stored with a club id of
		// 0 are left alone unless clubId is 0.
		cr.delete(socialFeedUri, "social_my_club_id=?",
				new String[] { Long.toString(clubId) });
		cr.bulkInsert(socialFeedUri, socialfeedValues);
	}
	
}
