/*
 * Column projection for one club's policies: the name at index 0, then nine policy fields at
 * indexes 1 to 9.
 */
package com.velteza.android.ghin.ui;

interface ClubPolicyColumns {
	String[] columns = new String[]{"club_name", "payment_options",
			"cell_policy", "dress_code", "cart_caddie", "driving_range", "lockers",
			"halfway_house", "pre_golf_activity", "post_golf_activity" };
}
