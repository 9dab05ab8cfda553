/*
 * Club columns in the exact order ClubInfoFragment.bindClub reads them by index; for example, 18
 * and 19 are lat and lon, read as doubles.
 */
package com.velteza.android.ghin.ui;

interface ClubProjection {
    String[] COLUMNS = {
        "address1",
        "address2",
        "city",
        "state",
        "zip",
        "email",
        "phone",
        "enabled",
        "club_name",
        "color",
        "theme",
        "beta_key",
        "image_url",
        "ghin_assoc_id",
        "ghin_club_id",
        "is_public",
        "url_registration",
        "url_tee_times",
        "lat",
        "lon",
    };
}
