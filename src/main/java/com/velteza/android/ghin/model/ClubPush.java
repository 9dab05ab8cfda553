/*
 * Holds one club push message with its club, link and push ids, app page, start date and external
 * flag. It converts to and from a JSONObject using the same keys in both directions.
 */
package com.velteza.android.ghin.model;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Club push message details, converted to and from JSON.
 */
public class ClubPush {

	public String message;
	public long clubId;
	public long linkId;
	public long pushId;
	public int appPage;
	public long startDate;
	public boolean isExternal;

	public ClubPush() {
	}

	public ClubPush(JSONObject jClubPush) {
		// A null object leaves every field at its default. Keys are read in order, so a missing or
		// mistyped key leaves that field and every later one unset, and only a warning is logged.
		if (jClubPush != null) {
			try {
				message = jClubPush.getString("msg");
				clubId = jClubPush.getLong("clubId");
				linkId = jClubPush.getLong("linkId");
				pushId = jClubPush.getLong("pushId");
				appPage = jClubPush.getInt("appPage");
				startDate = jClubPush.getLong("startDate");
				isExternal = jClubPush.getBoolean("isExternal");
			} catch (JSONException e) {
				Log.w("Ghin", "Unable to inflate club push from JSON", e);
			}
		}

	}

	public JSONObject toJson() {

		JSONObject jClubPush = new JSONObject();

		try {
			// org.json drops a key whose value is null, so a null message writes no msg key and
			// reading that object back fails at its first key.
			jClubPush.put("msg", message);
			jClubPush.put("clubId", clubId);
			jClubPush.put("linkId", linkId);
			jClubPush.put("pushId", pushId);
			jClubPush.put("appPage", appPage);
			jClubPush.put("startDate", startDate);
			jClubPush.put("isExternal", isExternal);
		} catch (JSONException e) {
			Log.w("Ghin", "Unable to compress club push to JSON", e);
		}
		return jClubPush;
	}

}
