/*
 * Column projection for result rows; TeamMatchResultsAdapter reads columns 1 to 9 by index.
 */
package com.velteza.android.ghin.ui;

interface TeamMatchResultColumns {
	String[] columns = new String[]{
			"_id",
			"team_1_div",
			"team_1_name",
			"team_1_points",
			"team_2_div",
			"team_2_name",
			"team_2_points",
			"week",
			"reg_id_1",
			"reg_id_2"
	};
}
