/*
 * Pairs both teams' scorecard halves for one list item, plus a filtering club.
 */
package com.velteza.android.ghin.ui;

public class TeamMatchRow {
	public TeamMatchScorecardRow team1Row, team2Row;
	public String clubName;
}
