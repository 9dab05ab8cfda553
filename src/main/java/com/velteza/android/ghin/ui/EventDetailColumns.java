/*
 * Event detail projection. A cursor queried with it returns columns in this order, so index 0 is
 * name and index 16 is event_club_id.
 */
package com.velteza.android.ghin.ui;

interface EventDetailColumns
{
    String[] eventDetailColumns = {
            "name",
            "start_date",
            "end_date",
            "venue_1_name",
            "format_info",
            "field_info",
            "pairings_info",
            "tee_times_info",
            "ties_info",
            "practice_rounds",
            "caddy_info",
            "prize_info",
            "min_age_requirement",
            "max_age_requirement",
            "min_index_requirement",
            "max_index_requirement",
            "event_club_id",
    };
}
