package com.velteza.android.ghin.model;

import android.net.Uri;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

/**
 * One player's line on a senior team match scorecard, a row of team_match_senior_scorecard. Each
 * of the three venues has its own out, in and match value.
 */
public class ScoreCardTable implements BaseColumns {

	/**
	 * Content URI under the GhinProvider authority, path "team_match_senior_scorecard".
	 */
	public static final Uri contentUri = GhinProvider.CONTENT_URI.buildUpon().appendPath("team_match_senior_scorecard").build();

	public int playerOrder;
	public String homeClub;
	public String playerClub;
	public long playerClubId;
	public String playerName;
	public String venue1;
	public String out1;
	public String in1;
	public String match1;
	public String venue2;
	public String out2;
	public String in2;
	public String match2;
	public String venue3;
	public String out3;
	public String in3;
	public String match3;
	public String total;

}
