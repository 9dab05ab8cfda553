/*
 * Caches one team list row's section, team and club views for rebinding.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

class TeamMatchViewHolder {
	TextView section, team, club;
	final TeamMatchSectionAdapter adapter;

	TeamMatchViewHolder(TeamMatchSectionAdapter adapter) { this.adapter = adapter; }
}
