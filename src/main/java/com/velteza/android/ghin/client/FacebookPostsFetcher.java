/*
 * Builds a Facebook Graph API request for the posts of one account, whose response
 * FacebookPostsHandler parses into social items; the URL is built once in the constructor and
 * reused by every buildRequest call.
 */
package com.velteza.android.ghin.client;

import android.net.Uri;

import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.TextRequest;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class FacebookPostsFetcher extends SocialItemsSyncTask 
{
	/**
	 * ZZZ parses a numeric zone offset such as +0000 after the seconds; FacebookPostsHandler uses
	 * this format for created_time.
	 */
	protected static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", Locale.US);

	protected String url;
	
	public FacebookPostsFetcher(long clubId, long teamId, String userId, String appId, String appSecret)
	{
		super(clubId, teamId, userId);

		Uri.Builder builder = Uri.parse("https://graph.facebook.com/").buildUpon();
		builder.appendPath(userId);
		builder.appendPath("posts");
		// The access token is the app id and app secret joined by a pipe; appendQueryParameter
		// percent-encodes the value.
		builder.appendQueryParameter("access_token", appId + "|" + appSecret);		
		// Asks for at most 25 posts per request.
		builder.appendQueryParameter("limit", Integer.toString(25));
		
		url = builder.build().toString();		
	}

	@Override
	protected NetRequest buildRequest(List items, long clubId, long teamId, String userId)
	{		
		// Each request gets a new handler bound to the caller's list and ids, while the URL stays
		// the one built once.
		return new TextRequest(this.url, new FacebookPostsHandler(this, items, clubId, teamId, userId));
	}
}
