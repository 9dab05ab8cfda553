/*
 * Holds nineteen column names, starting with _id, covering ids, names, ratings, slopes, gender and
 * state.
 */
package com.velteza.android.ghin.ui;

interface RecentCourseColumns {
  String COLUMNS[] =
     {"_id", "assoc_id", "club_id", "course_id", "tee_id", "crp_club_id", "crp_course_id",
     "crp_tee_id", "club_name", "course_name", "tee_name", "rating_18", "rating_front_9",
     "rating_back_9", "slope_18", "slope_front_9", "slope_back_9", "gender", "state_abbr"};
}
