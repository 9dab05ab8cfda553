/*
 * Projection for the saved partner list; PartnerListAdapter reads columns by index in this exact
 * order, so inserting or moving an entry shifts every later field it reads.
 */
package com.velteza.android.ghin.ui;

interface PartnerColumns {

	public static final String[] partnerProjection = {"_id",
    	"ghin_number", "first_name",
    	"last_name", "golfer_assoc_id",
    	"golfer_assoc_name", "golfer_club_id",
    	"golfer_club_name", "golfer_service_id",
    	"golfer_service_name", "gender",
    	"holes", "hcp_index_display",
    	"hcp_index_value", "trend_index_display",
    	"revision_date",
    	"state_abbr", "t_score_count",
    	"owner_ghin_number", "public_view_only",
    	"last_lookup"};
}
