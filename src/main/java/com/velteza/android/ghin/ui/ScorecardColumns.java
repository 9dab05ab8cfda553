/*
 * Projection for the scorecard query; readResultRow reads these columns by index, so their order
 * matters.
 */
package com.velteza.android.ghin.ui;

interface ScorecardColumns {
	String[] columns = { "_id", "home_club", "player_club", "player_club_id",
			"player_name", "gtm_order", "venue_1", "out_1", "in_1", "match_1",
			"venue_2", "out_2", "in_2", "match_2", "venue_3", "out_3", "in_3",
			"match_3", "total", };
}
