/*
 * Projection of thirteen golfer profile columns, from ghin_number and names through association,
 * club and service fields to handicap, trend and t_score_count.
 */
package com.velteza.android.ghin.ui;

interface GolferProfileColumns {
	String[] columns = new String[] {
			"ghin_number",
			"first_name", "last_name", "golfer_assoc_id", "golfer_assoc_name", "golfer_club_id", "golfer_club_name",
			"golfer_service_id", "golfer_service_name",
			"hcp_index_display", "hcp_index_value",
			"trend_index_display", "t_score_count"
	};
}
