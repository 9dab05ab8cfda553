package com.velteza.android.ghin.model;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Club login details, converted to and from JSON.
 */
public class ClubLogin {

	public String memberId;
	public String password;
	public long rosterId;
	public boolean remember;
	public String firstName;
	public String lastName;
	/**
	 * True for a login read back from storage with the roster id of a verified member. Only a
	 * successful verification stores a login, and its roster id is above 0.
	 */
	public boolean loggedIn;

	public ClubLogin() {
	}

	/**
	 * A null object leaves every field at its default. A missing name stays null. Keys are read in
	 * order, so any other missing or mistyped key leaves that field and all later ones unset. It
	 * only logs a warning.
	 */
	public ClubLogin(JSONObject jClubLogin) {
		if (jClubLogin != null) {
			try {
				firstName = jClubLogin.optString("first", null);
				lastName = jClubLogin.optString("last", null);
				memberId = jClubLogin.getString("memberId");
				password = jClubLogin.getString("password");
				rosterId = jClubLogin.getLong("rosterId");
				remember = jClubLogin.getBoolean("remember");
			} catch (JSONException e) {
				Log.w("Ghin", "Unable to inflate club login from JSON", e);
			}
			loggedIn = rosterId > 0;
		}

	}

	/**
	 * Writes the same keys the JSON constructor reads, so output parses back.
	 */
	public JSONObject toJson() {

		JSONObject jClubLogin = new JSONObject();

		try {
			jClubLogin.put("first", firstName);
			jClubLogin.put("last", lastName);
			jClubLogin.put("memberId", memberId);
			jClubLogin.put("password", password);
			jClubLogin.put("rosterId", rosterId);
			jClubLogin.put("remember", remember);
		} catch (JSONException e) {
			Log.w("Ghin", "Unable to compress club login to JSON", e);
		}
		return jClubLogin;
	}

}
