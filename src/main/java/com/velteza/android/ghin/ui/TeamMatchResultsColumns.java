/*
 * Projection read by position in TeamMatchResultsByClubAdapter, which does not read week.
 */
package com.velteza.android.ghin.ui;

interface TeamMatchResultsColumns {

	String[] COLUMNS = new String[] {
		"_id",
		"team",
		"division",
		"section",
		"wins",
		"losses",
		"points",
		"week"
	};
	
}
