/*
 * Projection for scorecard queries; parseRow reads these columns by position, so their order is
 * fixed.
 */
package com.velteza.android.ghin.ui;

interface TeamMatchScorecardColumns
{
	String[] columns = new String[] {
			"year",
			"week",
			"division",
			"section",
			"home_team",
			"home_player",
			"home_handicap",
			"home_out",
			"home_in",
			"home_match",
			"away_team",
			"away_player",
			"away_handicap",
			"away_out",
			"away_in",
			"away_match",
			"type",
	};
}
