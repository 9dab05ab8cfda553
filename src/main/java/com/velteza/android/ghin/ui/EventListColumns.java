/*
 * Projection whose order EventAdapter relies on, from event_id at 1 to url_results at 7.
 */
package com.velteza.android.ghin.ui;

interface EventListColumns
{
    String[] eventListColumns = {
        "_id",
        "event_id",
        "name",
        "start_date",
        "end_date",
        "venue_1_name",
        "url_tee_times",
        "url_results",
    };
}
