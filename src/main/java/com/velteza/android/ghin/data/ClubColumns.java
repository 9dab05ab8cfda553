/*
 * Projection for club rows. ClubLoader reads the cursor by position, so each index must match this
 * order; for example, has_social is at 32 and url_tee_times at 35.
 */
package com.velteza.android.ghin.data;

interface ClubColumns {
    String[] CLUB_COLUMNS = {"club_id", "ghin_assoc_id", "ghin_club_id" , "assoc_affinity_id" , "club_name",
            "image_url", "color", "theme",
            "address1", "address2", "city",
            "state", "zip", "lat", "lon",
            "password", "reporting_token", "photo_enabled",
            "photo_user_upload_enabled", "photo_welcome_message", "photo_upload_btn",
            "photo_upload_disclaimer", "photo_remove_disclaimer", "beta_key",
            "enabled", "welcome_message", "welcome_btn_1_title",
            "welcome_btn_1_link", "welcome_btn_2_title", "welcome_btn_2_link",
            "phone", "email", "has_social", "is_public",
            "url_registration", "url_tee_times"};
}
