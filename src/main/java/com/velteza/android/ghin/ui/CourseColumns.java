/*
 * Course list projection; CursorAdapter needs "_id", and CourseListAdapter reads the other columns
 * by position.
 */
package com.velteza.android.ghin.ui;

interface CourseColumns {
    String[] COLUMNS = {
        "_id",
        "course_id",
        "assoc_id",
        "club_id",
        "crp_club_id",
        "crp_course_id",
        "club_name",
        "course_name"
    };
}
