/*
 * Downloads and stores the app configuration. createParser wires SAX listeners for the ghin
 * document, and those listeners fill this object's package-visible fields as elements arrive.
 * Config entries go to configValues, each GA element becomes an Association plus SocialFeed rows,
 * and email settings land in reqSubs and forgotGhin. saveAssociations has something to write only
 * after the request has been run through the handler.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.SocialFeed;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Parses the app configuration and association list and saves them.
 */
public class AssociationConfigParser {
	
	/**
	 * Associations in document order; the end of each GA element appends the one held in
	 * association.
	 */
	List associations;
	/**
	 * The association being filled right now; market children write into it between a GA element's
	 * start and end.
	 */
	Association association;
	
	List socialFeeds;
	
	private String url;
	String reqSubs;
	String forgotGhin;
	/**
	 * Maps a config key to its body text; a repeated key keeps the last value.
	 */
	HashMap configValues;
	
	public AssociationConfigParser(String url) {
		this.url = url;
		associations = new ArrayList();
		socialFeeds = new ArrayList();
		configValues = new HashMap();
	}
	
	public String getReqSubs() {
		return reqSubs;
	}
	
	public void saveAssociations(Context ctx) {
		ContentResolver cr = ctx.getContentResolver();
		
		SessionSettings settings = SessionSettings.getInstance(ctx);
		// Every config entry is copied into the session settings before any table is touched.
		Set keys = configValues.keySet();
		String key;
		for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
			key = (String) iterator.next();
			settings.setAppExt(key, (String) configValues.get(key));
		}
		
		int i;
		
		final ContentValues[] associations = new ContentValues[this.associations
		        .size()];
		for (i = 0; i < associations.length; i++) {
			associations[i] = new ContentValues();
			((Association) this.associations.get(i))
			        .toContentValues(associations[i]);
		}
		final Uri associationsUri = Association.contentUri;
		// Deleting with a null selection before the bulk insert replaces the stored rows with
		// exactly this parse's list; social feeds follow the same order below.
		cr.delete(associationsUri, null, null);
		cr.bulkInsert(associationsUri, associations);
		
		final ContentValues[] socialFeedValues = new ContentValues[socialFeeds
		        .size()];
		for (i = 0; i < socialFeedValues.length; i++) {
			socialFeedValues[i] = new ContentValues();
			((SocialFeed) socialFeeds.get(i))
			        .toContentValues(socialFeedValues[i]);
		}
		final Uri socialfeedsUri = SocialFeed.socialFeedUri;
		cr.delete(socialfeedsUri, null, null);
		cr.bulkInsert(socialfeedsUri, socialFeedValues);
	}
	
	public String getForgotGhin() {
		return forgotGhin;
	}
	
	public NetRequest createParser() {
		RootElement ghin = new RootElement("ghin");
		Element app = ghin.getChild("app").getChild("config");
		app.setTextElementListener(new ConfigEntryListener(this));
		Element email = ghin.getChild("email");
		email.setStartElementListener(new EmailSettingsListener(this));
		Element ga = ghin.getChild("GA");
		ga.setElementListener(new AssociationElementListener(this));
		
		Element market = ga.getChild("market");
		market.setTextElementListener(new MarketListener(this));

		XmlRequest request = new XmlRequest(url, ghin.getContentHandler());
		return request;
	}

	
}
