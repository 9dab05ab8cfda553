/*
 * AssociationLoader reads these columns by index, so positions must stay in step; for example,
 * content_version is at 0, abbr at 23 and ga_id at 30.
 */
package com.velteza.android.ghin.data;

/**
 * Columns used to load the Association model.
 */
interface ConfigColumns {
    String[] CONTENT_COLUMNS = {"content_version", "content_filename", "ga_name",
            "url_magazine", "url_news", "url_results", "url_pairings", "url_calendar",
            "url_enter_tournament", "url_forgot_tpp", "url_register_tpp", "url_terms",
            "url_privacy", "url_about", "url_contact", "contact_email", "contact_subject",
            "banner_ad_filename", "market_msg", "url_market", "market_name", "url_tee_times",
            "android_widget_support", "abbr", "reporting_token",
            "has_usga", "has_news", "has_results", "has_social", "has_clubs", "ga_id",
            "logo_large_url", "logo_small_url", "background_color",
            "ad_version", "ad_banner_url", "ad_click_url", "magazine_description"};
}
