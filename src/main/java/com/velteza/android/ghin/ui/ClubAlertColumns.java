/*
 * Columns requested for club alert rows; ClubAlertAdapter reads values by their position in this
 * array, so the order matters.
 */
package com.velteza.android.ghin.ui;

interface ClubAlertColumns {
    String[] alertProjection = {
            "_id",
            "lastName",
            "msg",
            "action",
            "phone",
            "email",
            "tagTypeName",
            "distance_meters",
            "club_name",
            "club_location",
            "alert_club_id"
    };
}
