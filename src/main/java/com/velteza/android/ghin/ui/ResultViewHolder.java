/*
 * Holds the header, team and points text views of one result row, filled by
 * TeamMatchResultAdapter.createItemView.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

class ResultViewHolder {
	final TeamMatchResultAdapter adapter;
	TextView header;
	TextView team;
	TextView points;

	ResultViewHolder(TeamMatchResultAdapter adapter) {
		this.adapter = adapter;
	}
}
