/*
 * Turns each GA element of the association config into an Association and its social feeds,
 * writing into the shared AssociationConfigParser. start reads the attributes into a new
 * Association held in state.association, and end appends that object to state.associations. Child
 * elements such as market fire in between, so they change the same object. Feeds are appended to
 * state.socialFeeds at once in start, tagged with the association id and a club id of 0.
 */
package com.velteza.android.ghin.client;

import android.sax.ElementListener;
import android.text.TextUtils;

import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.SocialFeed;
import com.velteza.android.ghin.util.ParseUtils;

import org.xml.sax.Attributes;

class AssociationElementListener implements ElementListener {
	
	final AssociationConfigParser state;
	
	AssociationElementListener(AssociationConfigParser state) {
		this.state = state;
	}
	
	@Override
	public void end() {
		// Adds the object created in start; any market text has already been applied to it by this
		// point.
		state.associations.add(state.association);
		
	}
	
	@Override
	public void start(Attributes attributeset) {
		// A new object for each GA element keeps one association's fields from leaking into the
		// next.
		state.association = new Association();
		state.association.assocId = ParseUtils.parseLong(attributeset.getValue(
				"", "assocId"));
		state.association.gaId = ParseUtils.parseLong(attributeset.getValue("",
				"ggid"));
		
		state.association.gaName = attributeset.getValue("", "name");
		state.association.abbr = attributeset.getValue("", "abbr");
		
		state.association.contentFilename = attributeset.getValue("",
				"content_android");
		state.association.contentVersion = ParseUtils.parseInt(attributeset
				.getValue("", "version"));
		
		state.association.urlNews = attributeset.getValue(
        		
        		"", "newsUrl");
		state.association.urlResults = attributeset.getValue("", "resultsUrl");
		
		// Each GA element overwrites the email values that the email element also sets, so
		// whichever comes last in the document wins. A missing attribute leaves null, because SAX
		// getValue returns null when the attribute is absent.
		state.reqSubs = attributeset.getValue("", "emailReqSubs");
		state.forgotGhin = attributeset.getValue("", "emailForgotGhin");
		
		state.association.backgroundColor = attributeset.getValue("",
				"back_color");
		// Colors are normalized to a leading hash: missing or empty becomes #999999, 1a2b3c
		// becomes #1a2b3c, and #1a2b3c is kept as is.
		if (TextUtils.isEmpty(state.association.backgroundColor)) {
			state.association.backgroundColor = "#999999";
		} else if (!state.association.backgroundColor.startsWith("#")) {
			state.association.backgroundColor = "#"
			        + state.association.backgroundColor;
		}
		state.association.logoLargeUrl = attributeset.getValue("",
				"large_image");
		state.association.logoSmallUrl = attributeset.getValue("",
				"small_logo");
		state.association.adBannerUrl = attributeset.getValue("", "ad_image");
		state.association.adClickUrl = attributeset.getValue("", "ad_url");
		state.association.adVersion = ParseUtils.parseInt(attributeset.getValue(
				"", "ad_version"));
		
		// Each flag compares the parsed count with zero, so 3 sets it and 0 or a negative value
		// clears it.
		state.association.hasNews = 0 < ParseUtils.parseInt(attributeset
		        .getValue("", "news_count"));
		state.association.hasResults = 0 < ParseUtils.parseInt(attributeset
		        .getValue("", "results_count"));
		state.association.hasUsga = 0 < ParseUtils.parseInt(attributeset
		        .getValue("", "usga_count"));
		state.association.hasClubs = 0 < ParseUtils.parseInt(attributeset
		        .getValue("", "club_count"));
		
		state.association.urlMagazine = attributeset.getValue("",
				"magazineUrl");
		state.association.magazineDescription = attributeset.getValue("",
				"magazineName");
		state.association.urlPairings = attributeset.getValue("", "pairingsUrl");
		state.association.urlCalendar = attributeset.getValue("", "calendarUrl");
		state.association.urlEnterTournament = attributeset.getValue("",
				"enterTournUrl");
		state.association.urlForgotTpp = attributeset.getValue("",
				"forgotTPPUrl");
		state.association.urlRegisterTpp = attributeset.getValue("",
				"registerTPPUrl");
		state.association.urlTerms = attributeset.getValue("", "termsUrl");
		state.association.urlPrivacy = attributeset.getValue("", "privacyUrl");
		state.association.urlAbout = attributeset.getValue("", "aboutUrl");
		
		state.association.urlTeeTimes = attributeset.getValue("",
		        "teeTimesUrl");
		state.association.urlContact = attributeset.getValue("",
				"contactUrl");
		
		state.association.contactEmail = attributeset
				.getValue("", "contact_email");
		state.association.contactSubject = attributeset.getValue("",
				"contact_subject");

		state.association.bannerAdFilename = attributeset.getValue("",
				"bannerContent");

		// Only the exact lowercase string true turns widget support on; TRUE, 1 or a missing
		// attribute give false.
		state.association.androidWidgetSupport = "true".equals(attributeset.getValue("", "android_widget_support"));

		state.association.reportingToken = attributeset.getValue("", "rt");
		
		// Feed type 1 is Facebook, 2 is Twitter
		String data;
		SocialFeed sf;
		// A single facebook account adds one feed and marks the association as social.
		data = attributeset.getValue("", "facebook");
		if (!TextUtils.isEmpty(data)) {
			sf = new SocialFeed();
			sf.socialAccountName = data;
			sf.socialFeedType = 1;
			sf.socialAssocId = state.association.assocId;
			sf.socialMyClubId = 0;
			
			state.socialFeeds.add(sf);
			state.association.hasSocial = true;
		}
		
		// af holds a comma list with one feed per entry. split does not trim, so 'a, b' yields 'a'
		// and ' b'. These entries leave hasSocial as it was.
		data = attributeset.getValue("", "af");
		if (!TextUtils.isEmpty(data)) {
			String[] names = data.split(",");
			
			for (String name : names) {
				sf = new SocialFeed();
				sf.socialAccountName = name;
				sf.socialFeedType = 1;
				sf.socialAssocId = state.association.assocId;
				sf.socialMyClubId = 0;
				
				state.socialFeeds.add(sf);
			}
		}

		data = attributeset.getValue("", "twitter");
		if (!TextUtils.isEmpty(data)) {
			sf = new SocialFeed();
			sf.socialAccountName = data;
			sf.socialFeedType = 2;
			sf.socialAssocId = state.association.assocId;
			sf.socialMyClubId = 0;
			
			state.socialFeeds.add(sf);
			state.association.hasSocial = true;
		}

		// at follows the same comma-list rule as af, with feed type 2.
		data = attributeset.getValue("", "at");
		if (!TextUtils.isEmpty(data)) {
			for (String sn : data.split(",")) {				
				sf = new SocialFeed();
				sf.socialAccountName = sn;
				sf.socialFeedType = 2;
				sf.socialAssocId = state.association.assocId;
				sf.socialMyClubId = 0;
				
				state.socialFeeds.add(sf);
			}
		}
	}
	
}
