/*
 * Column list for golfer association queries plus the position of each column in it;
 * GolferCursorAdapter reads cursor values by these positions.
 */
package com.velteza.android.ghin.ui;

interface GolferProjection {
    String[] projection = new String[]{
        "_id",
        "ghin_number",
        "first_name",
        "last_name",
        "golfer_assoc_id",
        "golfer_assoc_name",
        "golfer_club_id",
        "golfer_club_name",
        "golfer_service_id",
        "golfer_service_name",
        "gender",
        "holes",
        "hcp_index_display",
        "hcp_index_value",
        "trend_index_display",
        "revision_date",
        "state_abbr",
        "t_score_count"
    };

    /**
     * Each constant must equal its column's index in projection; adding or reordering a column
     * means renumbering here, or reads land on the wrong column.
     */
    int id = 0;
    int ghinNumber = 1;
    int firstName = 2;
    int lastName = 3;
    int golferAssocId = 4;
    int golferAssocName = 5;
    int golferClubId = 6;
    int golferClubName = 7;
    int golferServiceId = 8;
    int golferServiceName = 9;
    int gender = 10;
    int holes = 11;
    int hcpIndexDisplay = 12;
    int hcpIndexValue = 13;
    int trendIndexDisplay = 14;
    int revisionDate = 15;
    int stateAbbr = 16;
    int tScoreCount = 17;
}
