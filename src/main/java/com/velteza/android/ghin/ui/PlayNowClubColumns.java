/*
 * Columns requested for club rows; PlayNowClubAdapter reads each value by its index in this array.
 */
package com.velteza.android.ghin.ui;

interface PlayNowClubColumns {
    String[] clubProjection = {
            "_id",
            "club_id",
            "club_name",
            "city",
            "state",
            "distance_meters",
            "url_registration",
            "url_tee_times"
    };
}
