/*
 * Parses the Graph API posts JSON into SocialItem objects and writes them into the list passed in
 * by the fetcher's caller. Posts without message text are skipped, and a JSON error stops the
 * parse and is only logged.
 */
package com.velteza.android.ghin.client;

import android.text.TextUtils;
import android.util.Log;

import com.velteza.android.ghin.model.SocialItem;
import com.velteza.android.ghin.util.TextCallback;

import java.text.ParseException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FacebookPostsHandler implements TextCallback
{
	final FacebookPostsFetcher parent;
	final List items;
	final long clubId;
	final long teamId;
	final String userId;
	
	FacebookPostsHandler(FacebookPostsFetcher parent, List items, long clubId, long teamId, String userId)
	{
		this.parent = parent;
		this.items = items;
		this.clubId = clubId;
		this.teamId = teamId;
		this.userId = userId;
	}
	
	public void onResult(String response)
	{
		try
		{
			// Clearing first leaves only this response's items; after a JSON error the list keeps
			// the items added before the failure.
			items.clear();
			
			JSONObject responseObject = new JSONObject(response);
			JSONArray dataArray = responseObject.getJSONArray("data");

			int limit = dataArray.length();

			for (int i = 0; i < limit; i++) 
			{
				SocialItem item = new SocialItem();
				
				// convert the data
				JSONObject dataObject = dataArray.getJSONObject(i);
				// getJSONObject and getString throw when from, name or id is missing, and that
				// ends the whole loop, not only this post.
				JSONObject fromObject = dataObject.getJSONObject("from");
				
				// parse the raw values
				item.socialItemAssocId = clubId;
				item.socialItemMyClubId = teamId;
				item.socialItemAccountName = userId;
				item.socialItemFeedType = 1;
				item.fromUser = fromObject.getString("name");
				// optString gives an empty string for an absent picture, message or description,
				// so these fields are never null.
				item.imageUrl = dataObject.optString("picture");
				item.bodyText = dataObject.optString("message");
				item.description = dataObject.optString("description");
				item.socialItemId = dataObject.getString("id");				
				try
				{
					// A bad created_time is only logged and leaves itemDate unset; the post is
					// still kept if it has text.
					item.itemDate = FacebookPostsFetcher.dateFormat.parse(dataObject.getString("created_time"));
				}
				catch (ParseException e)
				{
					Log.e("Ghin", "error parsing facebook date", e);
				}
				
				if (!TextUtils.isEmpty(item.bodyText))
				{
					items.add(item);
				}
			}
						
		} 
		catch (JSONException e) 
		{
			Log.e("Ghin", "Facebook JSON Error: " + e.getMessage());				
		}
	}
}
