/*
 * Lists the query columns for a club's match schedule, followed by each column's index. Each index
 * must equal that column's position in projection; for example, week is at position 2.
 */
package com.velteza.android.ghin.ui;

interface ClubMatchScheduleColumns {
    
    String[] projection = {
            "_id",
            "division",
            "week",
            "club_1",
            "club_2"
    };
    
    int division  = 1;
    int week      = 2;
    int club_1    = 3;
    int club_2    = 4;
    
}
