/*
 * Caches the six text views of a result row, division, name and points for each team, stored as
 * the row's tag.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

class TeamMatchResultHolder {

	final TeamMatchResultsAdapter adapter;

	TextView team1Division;
	TextView team1Name;
	TextView team1Points;
	TextView team2Division;
	TextView team2Name;
	TextView team2Points;

	TeamMatchResultHolder(TeamMatchResultsAdapter adapter) {
		this.adapter = adapter;
	}
}
