/*
 * Thirteen-column projection for a public golfer profile; unlike GolferProfileColumns it has no
 * hcp_index_value and adds public_view_only.
 */
package com.velteza.android.ghin.ui;

interface PublicGolferProfileColumns {
	String[] columns = new String[]{
			"ghin_number",
			"first_name", "last_name", "golfer_assoc_id", "golfer_assoc_name", "golfer_club_id",
			"golfer_club_name", "golfer_service_id", "golfer_service_name",
			"hcp_index_display", "trend_index_display",
			"public_view_only", "t_score_count"
	};
}
