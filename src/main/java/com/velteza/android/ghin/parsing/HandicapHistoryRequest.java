/*
 * Fetches a golfer's handicap history from the golfermethods.asmx HandicapHistoryLastYear endpoint
 * and turns the XML reply into a list of HandicapHistory entries. The request object itself is the
 * shared parse state: the element listener puts the entry being built in history, and each field
 * listener writes into that entry. createContentHandler must run before buildResult, because it
 * creates the RequestResult and the list that buildResult reads.
 */
package com.velteza.android.ghin.parsing;

import android.net.Uri;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.HandicapHistory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xml.sax.ContentHandler;

/**
 * Parses out a golfer's handicap history for the last year.
 * 
 */
public class HandicapHistoryRequest extends GhinRequest {
	private RequestResult result;
	Golfer golfer;
	HandicapHistory history;
	/**
	 * Shared with HistoryRevDateListener; it matches RevDate text such as 2013-02-02T10:00:15 and
	 * reads it in the US locale.
	 */
	static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

	public HandicapHistoryRequest(RequestFactory factory, Golfer golfer) {
		super(factory);
		this.golfer = golfer;
	}

	@Override
	public RequestResult buildResult() {
		List histories = (List) result.getData();
		// Loaded only when at least one HIHistory entry was parsed, so an empty array reply counts
		// as not loaded; result is null until createContentHandler has run.
		result.setLoaded(!histories.isEmpty());
		return result;
	}

	@Override
	public String buildUrl() {
		// The factory's base URL plus two path segments; credentials and the padded GHIN number
		// are query parameters, followed by the golfer's association, club and service IDs in
		// decimal.
		Uri.Builder builder = Uri.parse(getFactory().getBaseUrl()).buildUpon().appendPath("golfermethods.asmx")
				.appendPath("HandicapHistoryLastYear").appendQueryParameter("userName", getUsername()).appendQueryParameter("password",
						getPassword()).appendQueryParameter("ghinNumber", RequestFactory.padGhinNumber(golfer.ghinNumber));
		builder.appendQueryParameter("Assoc", Long.toString(golfer.golferAssocId));
		builder.appendQueryParameter("Club", Long.toString(golfer.golferClubId));
		builder.appendQueryParameter("Service", Long.toString(golfer.golferServiceId));
		return builder.build().toString();
	}

	@Override
	public ContentHandler createContentHandler() {
		/*
		<ArrayOfHIHistory xmlns="GHPOnline.DataServices">
		  <HIHistory>
		    <Club>0</Club>
		    <Service>0</Service>
		    <Value>15.6</Value>
		    <Display>15.6</Display>
		    <RevDate>2013-02-02T10:00:15</RevDate>
		  </HIHistory>
		*/
		result = new RequestResult();
		// A new list for each handler, so every parse starts empty; the same list is both the
		// result data and the one the element listener appends to.
		List list = new ArrayList();
		result.setData(list);
		// Every element is matched in the GHPOnline.DataServices namespace; elements without a
		// registered listener are passed over by the android.sax handler.
		RootElement root = new RootElement("GHPOnline.DataServices", "ArrayOfHIHistory");
		Element history = root.getChild("GHPOnline.DataServices", "HIHistory");
		history.setElementListener(new HandicapHistoryElementListener(this, list));
		history.getChild("GHPOnline.DataServices", "Club").setEndTextElementListener(new HistoryClubListener(this));
		history.getChild("GHPOnline.DataServices", "Service").setEndTextElementListener(new HistoryServiceListener(this));
		history.getChild("GHPOnline.DataServices", "Value").setEndTextElementListener(new HistoryValueListener(this));
		history.getChild("GHPOnline.DataServices", "Display").setEndTextElementListener(new HistoryDisplayListener(this));
		history.getChild("GHPOnline.DataServices", "RevDate").setEndTextElementListener(new HistoryRevDateListener(this));
		return root.getContentHandler();
	}
}
