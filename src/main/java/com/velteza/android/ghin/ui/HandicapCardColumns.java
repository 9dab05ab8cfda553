/*
 * Handicap-card projection; populateCard reads all thirteen columns by position 0 to 12, so their
 * order matters.
 */
package com.velteza.android.ghin.ui;

interface HandicapCardColumns {
	String[] columns = new String[] {
			"card_ghin_number",
			"card_first_name",
			"card_middle_name",
			"card_last_name",
			"card_club_name",
			"card_assoc_id",
			"card_club_id",
			"card_service_id",
			"card_round_count",
			"card_revision_date",
			"card_hcp_index_display",
			"card_option_label",
			"card_option_display",
	};
}
