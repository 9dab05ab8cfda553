/*
 * Column projection of nine course and tee fields: ids, names and ghin_number.
 */
package com.velteza.android.ghin.ui;

interface CourseTeeColumns {
	String[] columns = {
			"assoc_id", "club_id", "course_id", "tee_id",
			"crp_tee_id", "club_name", "course_name", "tee_name", "ghin_number"
	};
}
