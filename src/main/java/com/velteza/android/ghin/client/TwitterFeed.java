/*
 * Fetches a user's recent tweets using app-only OAuth 2 authentication. The constructor builds the
 * timeline URL and loads any cached bearer token from the private twitter preferences.
 * createRequest first obtains and caches a token when none is held, then defers to the superclass.
 * buildRequest attaches the token as a Bearer header and hands parsing to TwitterResponseHandler.
 * That handler clears the same preferences when a response yields no items, so a later run fetches
 * a new token.
 */
package com.velteza.android.ghin.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.TextRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class TwitterFeed extends SocialItemsSyncTask {
	protected String url;
	protected String consumerKey;
	protected String consumerSecret;
	protected SharedPreferences prefs;
	protected String bearerToken;

	/**
	 * Matches the created_at layout: day name, month name, day, 24-hour time, numeric zone offset
	 * and year. Locale.US keeps the English names parseable on any device.
	 */
	protected static final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZ yyyy", Locale.US);

	public TwitterFeed(Context context, long regId, long eventId, String account, String consumerKey, String consumerSecret) {
		super(regId, eventId, account);
		// A leading @ is stripped, so @example and example give the same screen_name, and count is
		// fixed at 25. account must be non-empty, or charAt(0) throws.
		url = String.format(Locale.US, "https://api.twitter.com/1.1/statuses/user_timeline.json?include_rts=true&screen_name=%1$s&count=%2$d",
				account.charAt(0) == '@' ? account.substring(1) : account, 25);
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
		prefs = context.getSharedPreferences("twitter", Context.MODE_PRIVATE);
		// Null when no token was ever saved, or after the handler has cleared the preferences.
		bearerToken = prefs.getString("bearer_token", null);
	}

	@Override
	public NetRequest createRequest() {
		if (TextUtils.isEmpty(bearerToken))
			// First, obtain an OAuth 2 bearer token so that it is cached
			// when we make our twitter status call
			fetchBearerToken();

		return super.createRequest();
	}

	@Override
	public NetRequest buildRequest(List items, long regId, long eventId, String account) {
		TextRequest request = new TextRequest(url, new TwitterResponseHandler(this, items, regId, eventId, account));
		// The token field is read at build time, so the header carries whatever fetchBearerToken
		// last stored.
		request.setHeader("Authorization", "Bearer " + bearerToken);
		return request;
	}

	/**
	 * Performs a blocking client-credentials POST on the calling thread. The key and secret are
	 * joined by a colon and Base64-encoded without line breaks to form Basic credentials. Network
	 * and read errors are only logged and leave an empty or partial body, so the JSON step then
	 * fails and bearerToken keeps its previous value.
	 */
	public void fetchBearerToken() {
		Log.v("Ghin", "Obtaining bearer auth token from Twitter");

		HttpClient client = new DefaultHttpClient(new BasicHttpParams());
		HttpPost postRequest = new HttpPost("https://api.twitter.com/oauth2/token");
		String concat = consumerKey + ":" + consumerSecret;
		String base64 = Base64.encodeToString(concat.getBytes(), Base64.NO_WRAP);
		postRequest.setHeader("Authorization", "Basic " + base64);
		postRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

		try {
			StringEntity input = new StringEntity("grant_type=client_credentials");
			postRequest.setEntity(input);
		} catch (UnsupportedEncodingException e1) {
			Log.e("Ghin", "unable to prepare twitter oauth token request", e1);
		}

		StringBuilder builder = new StringBuilder();
		try {
			HttpResponse response = client.execute(postRequest);
			InputStream stream = response.getEntity().getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"), 8);
			String line = null;
			while ((line = reader.readLine()) != null)
				builder.append(line + "\n");
		} catch (ClientProtocolException e) {
			Log.e("Ghin", "unable to read twitter oauth token response", e);
		} catch (IOException e) {
			Log.e("Ghin", "unable to read twitter oauth token response", e);
		}

		try {
			JSONObject json = new JSONObject(builder.toString());
			bearerToken = json.getString("access_token");
			// Only a non-empty token is persisted, using a synchronous commit, so later instances
			// can reuse it.
			if (!TextUtils.isEmpty(bearerToken)) {
				prefs.edit().putString("bearer_token", bearerToken).commit();
				Log.v("Ghin", "Saved bearer auth token");
			}
		} catch (JSONException e) {
			Log.e("Ghin", "Unable to parse oauth token json response", e);
		}
	}
}
