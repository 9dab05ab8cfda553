/*
 * Parses a timeline JSON array into SocialItem objects, replacing the contents of the items list
 * it was given, and clears the feed's saved preferences when nothing was parsed.
 */
package com.velteza.android.ghin.client;

import android.util.Log;

import com.velteza.android.ghin.model.SocialItem;
import com.velteza.android.ghin.util.TextCallback;

import java.text.ParseException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TwitterResponseHandler implements TextCallback {
	final TwitterFeed feed;
	final List items;
	final long regId;
	final long eventId;
	final String screenName;

	TwitterResponseHandler(TwitterFeed feed, List items, long regId, long eventId, String screenName) {
		this.feed = feed;
		this.items = items;
		this.regId = regId;
		this.eventId = eventId;
		this.screenName = screenName;
	}

	@Override
	public void onResult(String body) {
		try {
			// The list is cleared before parsing, so a failed or empty response leaves no items
			// from the previous refresh.
			items.clear();
			JSONArray jsonItems = new JSONArray(body);

			for (int i = 0; i < jsonItems.length(); i++) {
				SocialItem item = new SocialItem();
				// A missing user object or field throws JSONException, which ends the whole loop;
				// items added before that point are kept.
				JSONObject jsonItem = jsonItems.getJSONObject(i);
				JSONObject jsonUser = jsonItem.getJSONObject("user");
				item.socialItemAssocId = regId;
				item.socialItemMyClubId = eventId;
				item.socialItemAccountName = screenName;
				item.socialItemFeedType = 2;
				item.fromUser = jsonUser.getString("screen_name");
				item.imageUrl = jsonUser.getString("profile_image_url");
				item.bodyText = jsonItem.getString("text");
				item.socialItemId = jsonItem.getString("id_str");

				try {
					// A bad date is only logged; the item is still added with itemDate unset.
					item.itemDate = TwitterFeed.dateFormat.parse(jsonItem.getString("created_at"));
				} catch (ParseException e1) {
					Log.e("Ghin", "error parsing twitter date", e1);
				}

				items.add(item);
			}
		} catch (JSONException e) {
			Log.e("Ghin", "Twitter JSON Error: " + e.getMessage());
		}

		if (items.isEmpty()) {
			// If no items found, assume Twitter has killed the bearer token and
			// clear.
			// On the next refresh operation, a new token will be granted.
			Log.v("Ghin", "Resetting saved bearer token");
			// clear removes every key in the twitter preferences file, not only the bearer token.
			feed.prefs.edit().clear().commit();
		}
	}
}
