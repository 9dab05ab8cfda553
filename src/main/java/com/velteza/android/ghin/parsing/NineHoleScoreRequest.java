/*
 * Asks the scoremethods.asmx GetNineHoleScore endpoint for a golfer's nine-hole score and hands
 * parsing to a RecentScoreParser built for the same GHIN number. createContentHandler must run
 * before buildResult, because it creates the RequestResult; the parsed scores themselves are read
 * from the parser, not from the result.
 */
package com.velteza.android.ghin.parsing;

import android.net.Uri;

import java.util.List;

import org.xml.sax.ContentHandler;

public class NineHoleScoreRequest extends GhinRequest {
	private RecentScoreParser lookup;
	private RequestResult result;
	private String ghinNumber;

	public NineHoleScoreRequest(RequestFactory factory, String ghinNumber) {
		super(factory);
		this.lookup = new RecentScoreParser(ghinNumber);
		this.ghinNumber = ghinNumber;
	}

	@Override
	public RequestResult buildResult() {
		List scores = lookup.getScores();

		// An empty parse leaves the data unset and marks the result not loaded.
		if (scores.isEmpty()) {
			result.setLoaded(false);
		} else {
			result.setLoaded(true);
			// Only the first parsed 9-hole score is used
			result.setData(scores.get(0));
		}
		return result;
	}

	@Override
	public String buildUrl() {
		Uri.Builder builder = Uri.parse(getFactory().getBaseUrl()).buildUpon().appendPath("scoremethods.asmx")
				.appendPath("GetNineHoleScore")
				.appendQueryParameter("userName", getUsername())
				.appendQueryParameter("password", getPassword())
				.appendQueryParameter("ghinNumber", RequestFactory.padGhinNumber(ghinNumber));
		return builder.build().toString();
	}

	@Override
	public ContentHandler createContentHandler() {
		result = new RequestResult();
		return lookup.getRootElement().getContentHandler();
	}
}
