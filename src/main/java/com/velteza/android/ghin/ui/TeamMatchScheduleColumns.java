/*
 * Lists the query columns for a division's schedule, followed by each column's index. The
 * "match_ups" column is at index 1 and is referred to as match_up.
 */
package com.velteza.android.ghin.ui;

interface TeamMatchScheduleColumns {

    String[] projection = {
            "_id",
            "match_ups",
            "week",
            "year"
    };

    int match_up       = 1;
    int match_week      = 2;
    int year   = 3;

}
