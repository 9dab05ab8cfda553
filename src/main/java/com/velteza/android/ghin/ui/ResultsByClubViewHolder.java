/*
 * Caches one results-by-club row's views; TeamMatchResultsByClubAdapter stores it as the row's
 * tag.
 */
package com.velteza.android.ghin.ui;

import android.view.ViewGroup;
import android.widget.TextView;

class ResultsByClubViewHolder {

	final TeamMatchResultsByClubAdapter owner;
	
	/**
	 * Visible only on rows that start a section; bindView hides it on all other rows.
	 */
	ViewGroup header;
	
	TextView sectionView;
	
	TextView teamView;
	
	TextView winsView;
	
	TextView lossesView;
	
	TextView pointsView;
	
	ResultsByClubViewHolder(TeamMatchResultsByClubAdapter parent) {
		this.owner = parent;
	}
	
}
