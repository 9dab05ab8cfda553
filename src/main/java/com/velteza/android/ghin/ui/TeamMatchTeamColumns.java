/*
 * Projection for team queries; the section adapter reads columns by these positions.
 */
package com.velteza.android.ghin.ui;

interface TeamMatchTeamColumns
{
	String[] columns = new String[] {
			"_id",
			"club",
			"team",
			"section",
	};
}
