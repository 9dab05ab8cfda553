/*
 * Column names for team match results: section, team, points, year and two ids.
 */
package com.velteza.android.ghin.ui;

interface TeamMatchResultColumns2 {
	String[] columns = { "section", "team", "points", "year", "reg_id",
			"event_id" };
}
