package com.velteza.android.ghin.model;

import android.net.Uri;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

/**
 * One challenge match between two teams, a row of team_match_challenge_result.
 */
public class ChallengeTable implements BaseColumns {

	/**
	 * Content URI under the GhinProvider authority, path "team_match_challenge_result".
	 */
	public static final Uri contentUri = GhinProvider.CONTENT_URI.buildUpon().appendPath("team_match_challenge_result").build();

	public long regId1;
	public long regId2;
	public int week;
	public String team1Division;
	public String team1Name;
	public String team1Points;
	public String team2Division;
	public String team2Name;
	public String team2Points;

}
