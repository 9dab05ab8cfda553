/*
 * Column list for favorite-course queries. FavoriteCourseListFragment.toCourse reads cursor
 * columns by these positions, so any change in order must be mirrored there.
 */
package com.velteza.android.ghin.ui;

interface FavoriteCourseProjection {
	String[] projection = {
			"_id", // 0
			"assoc_id", // 1
			"assoc_name", // 2
			"club_id", // 3
			"club_name", // 4
			"course_id",      // 5
			"course_name",    // 6
			"tee_id",  // 7
			"tee_name",// 8
			"crp_club_id",   // 9
			"crp_course_id", // 10
			"crp_tee_id",     // 11
			"gender",		// 12
			"rating_18", // 13
			"rating_front_9", // 14
			"rating_back_9", // 15
			"slope_18", // 16
			"slope_front_9", // 17
			"slope_back_9", // 18
			"side", // 19
			"owner_ghin_number" // 20
		};
}
