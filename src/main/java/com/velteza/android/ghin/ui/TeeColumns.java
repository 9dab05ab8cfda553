package com.velteza.android.ghin.ui;

/**
 * populateTees reads by index, from tee_id at 3 through slope_back_9 at 12, so order matters.
 */
interface TeeColumns {
	
	public static final String[] teeProjection = {"_id",
		"assoc_id", "club_id", "tee_id", "crp_tee_id",
		"tee_name", "gender",
		"rating_18", "rating_front_9", "rating_back_9",
		"slope_18", "slope_front_9", "slope_back_9"};	
}
