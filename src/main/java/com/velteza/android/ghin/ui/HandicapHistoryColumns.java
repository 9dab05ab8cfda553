/*
 * Handicap-history projection; BarChartAdapter reads these five columns by position.
 */
package com.velteza.android.ghin.ui;

interface HandicapHistoryColumns {
	String[] columns = new String[] {
			"_id",
			"ghin_number",
			"revision_date",
			"display",
			"value",
	};
}
