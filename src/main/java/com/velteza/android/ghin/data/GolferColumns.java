/*
 * Projection for golfer rows; GolferLoader reads positions 0 through 19, so this order and those
 * indexes must change together.
 */
package com.velteza.android.ghin.data;

interface GolferColumns {
    String[] GOLFER_COLUMNS = {"first_name", "last_name",
            "ghin_number", "gender", "golfer_assoc_id",
            "golfer_assoc_name", "is_active", "hcp_index_value",
            "hcp_index_display", "index_type", "type_3",
            "member_type", "golfer_club_id", "golfer_club_name",
            "golfer_service_id", "golfer_service_name", "holes",
            "t_score_count", "state_abbr", "trend_index_display"};
}
