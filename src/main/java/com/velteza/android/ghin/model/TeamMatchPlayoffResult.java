/*
 * Gives the team_match_playoff_result content URI under GhinProvider.CONTENT_URI and holds a
 * playoff team, opponent, round and date, with BaseColumns adding _ID and _COUNT.
 */
package com.velteza.android.ghin.model;

import android.net.Uri;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

public class TeamMatchPlayoffResult implements BaseColumns {

	public static final Uri contentUri = GhinProvider.CONTENT_URI.buildUpon().appendPath("team_match_playoff_result").build();

	public String playoffTeam;
	public String playoffOpponent;
	public int playoffRound;
	public long playoffDate;

}
