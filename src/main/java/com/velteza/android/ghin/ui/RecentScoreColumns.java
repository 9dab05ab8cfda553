/*
 * Recent-score projection; HandicapCardScoreAdapter reads positions 1 to 4 by index.
 */
package com.velteza.android.ghin.ui;

interface RecentScoreColumns {
	String[] columns = new String[] {
			"_id",
			"date",
			"score",
			"used",
			"type",
	};
}
