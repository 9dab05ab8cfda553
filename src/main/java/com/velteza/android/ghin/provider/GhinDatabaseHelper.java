/*
 * Creates and migrates the app's local SQLite database through Android's SQLiteOpenHelper
 * callbacks. On a fresh install onCreate builds every table at the current schema. On an older
 * install onUpgrade runs a fall-through switch: it starts at the stored version and applies each
 * later step in order, while stores older than 9 are wiped by dropAllTables and rebuilt by
 * onCreate. Most tables pair an autoincrement _id with a UNIQUE key declared ON CONFLICT REPLACE,
 * so writing a row whose key already exists replaces the stored row instead of failing. The CREATE
 * statements in onUpgrade repeat those in onCreate, so a column change must be made in both
 * places.
 */
package com.velteza.android.ghin.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * The framework drives this helper, and constructing it builds nothing. The first
 * getWritableDatabase or getReadableDatabase call opens ghin.db and compares its stored
 * user_version with DATABASE_VERSION. It then calls onCreate when there is no version yet, or
 * onUpgrade when the version is lower, inside one transaction. If any execSQL in that callback
 * throws an SQLiteException, every statement of the callback rolls back and the stored version
 * stays unchanged.
 */
public class GhinDatabaseHelper extends SQLiteOpenHelper {
	// Database info
	static final String DATABASE_NAME = "ghin.db";
	/**
	 * This schema version is written to the file once onCreate or onUpgrade succeeds. Raising it
	 * needs a matching case in the switch in onUpgrade. With the value at 21, a device holding
	 * version 20 gets onUpgrade(db, 20, 21): no label matches 20 and 20 is not below 9, so nothing
	 * would change. Lowering it makes the helper's default onDowngrade throw when the installed
	 * file has the higher version.
	 */
	static final int DATABASE_VERSION = 20;

	/**
	 * Passing a null cursor factory selects the default cursor type. The fixed file name makes
	 * every instance refer to the same database file in the app's database directory, so several
	 * helpers in one process share one schema and one stored version.
	 */
	public GhinDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Builds the full current schema in one pass. The helper calls it only when the file has no
	 * stored version, and onUpgrade also calls it after dropAllTables for stores older than 9.
	 * Every statement is a plain CREATE TABLE, so each table must be absent beforehand or execSQL
	 * throws. Columns typed LONG get NUMERIC affinity in SQLite, DOUBLE and FLOAT get REAL, and
	 * INT gets INTEGER. No foreign keys are declared, so the creation order carries no dependency
	 * between tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Association
		db.execSQL("CREATE TABLE association "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "assoc_id LONG, "
				+ "ga_id LONG, "
				+ "ga_name TEXT, "
				+ "abbr TEXT, "
				+ "content_version TEXT, "
				+ "content_filename TEXT, "
				+ "logo_large_url TEXT, "
				+ "logo_small_url TEXT, "
				+ "background_color TEXT, "
				+ "url_magazine TEXT, "
				+ "url_news TEXT, "
				+ "url_results TEXT, "
				+ "url_pairings TEXT, "
				+ "url_calendar TEXT, "
				+ "url_enter_tournament TEXT, "
				+ "url_forgot_tpp TEXT, "
				+ "url_register_tpp TEXT, "
				+ "url_terms TEXT, "
				+ "url_privacy TEXT, "
				+ "url_about TEXT, "
				+ "url_contact TEXT, "
				+ "url_tee_times TEXT, "
				+ "url_market TEXT, "
				+ "market_msg TEXT, "
				+ "market_name TEXT, "
				+ "ad_version INTEGER, "
				+ "banner_ad_filename TEXT, "
				+ "ad_banner_url TEXT, "
				+ "ad_click_url TEXT, "
				+ "contact_email TEXT, "
				+ "contact_subject TEXT, "
				+ "android_widget_support INTEGER, "
				+ "reporting_token TEXT, "
				+ "has_usga INTEGER, "
				+ "has_news INTEGER, "
				+ "has_results INTEGER, "
				+ "has_social INTEGER, "
				+ "has_clubs INTEGER, "
				+ "magazine_cover_url TEXT, "
				+ "magazine_description TEXT, "
				+ "UNIQUE (assoc_id) ON CONFLICT REPLACE"
				+ ");");
		
		// Association Links
		db.execSQL("CREATE TABLE association_links "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "link_id LONG, "
				+ "link_assoc_id LONG, "
				+ "link_cat_id LONG, "
				+ "link_name TEXT, "
				+ "link_url TEXT, "
				+ "cat_name TEXT, "
				+ "cat_seq INTEGER, "
				+ "seq INTEGER, "
				+ "is_ext INTEGER, "
				+ "UNIQUE (link_assoc_id, link_id) ON CONFLICT REPLACE"
				+ ");");

		// Accounts
		db.execSQL("CREATE TABLE golfer "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "ghin_number TEXT, "
				+ "first_name TEXT, "
				+ "last_name TEXT, "
				+ "state_abbr TEXT, "
				+ "hcp_index_value FLOAT, "
				+ "hcp_index_display TEXT, "
				+ "trend_index_display TEXT, "
				+ "revision_date LONG, "				
				+ "golfer_club_id LONG, "
				+ "golfer_club_name TEXT, "
				+ "golfer_assoc_id LONG, "
				+ "golfer_assoc_name TEXT, "
				+ "golfer_service_id LONG, "
				+ "golfer_service_name TEXT, "
				+ "is_active INTEGER, "
				+ "gender TEXT, " 
				+ "holes INTEGER, " 
				+ "type_3 INTEGER, " 
				+ "index_type INTEGER, "
				+ "member_type TEXT, "
				+ "club_type TEXT, "
				+ "t_score_count INTEGER, "
				+ "name_state_search INTEGER, "
				+ "UNIQUE (ghin_number, golfer_club_id, golfer_assoc_id, golfer_service_id, is_active) ON CONFLICT REPLACE"
				+ ");");
		
		// Recent scores
		db.execSQL("CREATE TABLE recent_score "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "ghin_number TEXT, "
				+ "score INTEGER, "
				+ "rating FLOAT, "
				+ "slope INTEGER, "
				+ "diff FLOAT, "
				+ "date LONG, "			
				+ "type TEXT, "
				+ "course_name TEXT, "
				+ "used INTEGER, "
				+ "t_score INTEGER, "
				+ "stat_type TEXT" 
				+ ");");
		
		// Recent courses
		db.execSQL("CREATE TABLE recent_course "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "ghin_number TEXT, "
				+ "assoc_id LONG, "
				+ "club_id LONG, "
				+ "course_id LONG, "
				+ "tee_id LONG, "
				+ "crp_club_id LONG, "
				+ "crp_course_id LONG, "
				+ "crp_tee_id LONG, "
				+ "side INTEGER, "
				+ "assoc_name TEXT, "
				+ "club_name TEXT, "				
				+ "course_name TEXT, "
				+ "tee_name TEXT, "
				+ "gender TEXT, "
				+ "display_order INTEGER, "
				+ "rating_18 FLOAT, "
				+ "rating_front_9 FLOAT, "
				+ "rating_back_9 FLOAT, "
				+ "slope_18 INTEGER, "
				+ "slope_front_9 INTEGER, "
				+ "slope_back_9 INTEGER, "
				+ "state_abbr TEXT, "
				+ "UNIQUE (ghin_number, assoc_id, club_id, course_id, tee_id, crp_club_id, crp_course_id, " 
				+ "crp_tee_id, side, course_name, club_name, gender) ON CONFLICT REPLACE" 
				+ ");");
		
		// Course
		db.execSQL("CREATE TABLE course "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "assoc_id LONG, "				
				+ "club_id LONG, "
				+ "course_id LONG, "
				+ "crp_club_id LONG, "
				+ "crp_course_id LONG, "
				+ "assoc_name TEXT, "
				+ "club_name TEXT, "
				+ "course_name TEXT, "
				+ "state TEXT, "
				+ "city TEXT, "
				+ "zip TEXT, "
				+ "address_1 TEXT, "
				+ "address_2 TEXT, "
				+ "phone TEXT, "
				+ "email TEXT, "
				+ "UNIQUE (assoc_id, club_id, course_id, crp_club_id, crp_course_id, course_name) ON CONFLICT REPLACE" 
				+ ");");
		
		// Tee
		db.execSQL("CREATE TABLE tee "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "assoc_id LONG, "
				+ "club_id LONG, "
				+ "course_id LONG, "
				+ "tee_id LONG, "
				+ "crp_club_id LONG, "
				+ "crp_course_id LONG, "
				+ "crp_tee_id LONG, "
				+ "side INTEGER, "
				+ "assoc_name TEXT, "
				+ "club_name TEXT, "
				+ "course_name TEXT, "
				+ "tee_name TEXT, "
				+ "gender TEXT, "
				+ "display_order INTEGER, "
				+ "rating_18 FLOAT, "
				+ "rating_front_9 FLOAT, "
				+ "rating_back_9 FLOAT, "
				+ "slope_18 INTEGER, "
				+ "slope_front_9 INTEGER, "
				+ "slope_back_9 INTEGER, "
				+ "state_abbr TEXT, "
				+ "UNIQUE (assoc_id, club_id, course_id, tee_id, crp_club_id, crp_course_id, " 
				+ "crp_tee_id, side, course_name, club_name, gender) ON CONFLICT REPLACE" 
				+ ");");
		
		// Handicap History
		db.execSQL("CREATE TABLE handicap_history "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "ghin_number TEXT, "
				+ "golfer_assoc_id INTEGER, "
				+ "golfer_club_id INTEGER, "
				+ "golfer_service_id INTEGER, "
				+ "revision_date LONG, "
				+ "display TEXT, "
				+ "value FLOAT, "
				+ "UNIQUE (ghin_number, golfer_assoc_id, golfer_club_id, golfer_service_id, revision_date) ON CONFLICT REPLACE" 
				+ ");");
		
		// Article
		db.execSQL("CREATE TABLE article "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "article_id TEXT, "
				+ "article_assoc_id LONG, "
				+ "pub_date TEXT, "
				+ "date LONG, "
				+ "content_url TEXT, "
				+ "title TEXT, "
				+ "description TEXT, "
				+ "type TEXT, "
				+ "category TEXT, "
				+ "feed_url TEXT, "
				+ "is_from_home INTEGER, "
				+ "UNIQUE (article_id,feed_url) ON CONFLICT REPLACE"
				+ ");");

		// Alerts
		db.execSQL("CREATE TABLE ghin_alert "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "title TEXT, "
				+ "message TEXT, "
				+ "url TEXT, "
				+ "alert_type TEXT, "
				+ "start_time LONG, "
				+ "end_time LONG, "
				+ "alert_assoc_id LONG"
				+ ");");
		
		// Social item
		db.execSQL("CREATE TABLE social_item "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "social_item_account_name TEXT, "
				+ "social_item_id TEXT, "
				+ "from_user TEXT, "
				+ "body_text TEXT, "
				+ "desc TEXT, "
				+ "image_url TEXT, "
				+ "date INTEGER, "
				+ "social_item_feed_type INTEGER, "
				+ "social_item_assoc_id LONG, "
				+ "social_item_my_club_id LONG, "
				+ "UNIQUE (social_item_id,social_item_account_name) ON CONFLICT REPLACE"
				+ ");");
		
		// Social Feed info
		db.execSQL("CREATE TABLE social_feed "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "social_feed_type INTEGER, "
				+ "social_account_name TEXT, "
				+ "social_assoc_id LONG, "
				+ "social_my_club_id LONG, "
				+ "UNIQUE (social_feed_type, social_account_name, social_assoc_id, social_my_club_id) ON CONFLICT REPLACE"
				+ ");");
		
		// Partners
		db.execSQL("CREATE TABLE user_partner "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "last_lookup LONG, "
				+ "owner_ghin_number TEXT, "
				+ "public_view_only INTEGER, "
				+ "calc_position INTEGER, "
				+ "ghin_number TEXT, "
				+ "first_name TEXT, "
				+ "last_name TEXT, "
				+ "state_abbr TEXT, "
				+ "hcp_index_value FLOAT, "
				+ "hcp_index_display TEXT, "
				+ "trend_index_display TEXT, "
				+ "revision_date LONG, "				
				+ "golfer_club_id LONG, "
				+ "golfer_club_name TEXT, "
				+ "golfer_assoc_id LONG, "
				+ "golfer_assoc_name TEXT, "
				+ "golfer_service_id LONG, "
				+ "golfer_service_name TEXT, "
				+ "is_active INTEGER, "
				+ "gender TEXT, " 
				+ "holes INTEGER, " 
				+ "type_3 INTEGER, " 
				+ "index_type INTEGER, "
				+ "member_type TEXT, "
				+ "club_type TEXT, "
				+ "t_score_count INTEGER, "
				+ "name_state_search INTEGER, "
				+ "UNIQUE (owner_ghin_number, calc_position, ghin_number) ON CONFLICT REPLACE"
				+ ");");
		
		// Favorite courses
		db.execSQL("CREATE TABLE user_favorite_course "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "owner_ghin_number TEXT, "
				+ "assoc_id LONG, "
				+ "club_id LONG, "
				+ "course_id LONG, "
				+ "tee_id LONG, "
				+ "crp_club_id LONG, "
				+ "crp_course_id LONG, "
				+ "crp_tee_id LONG, "
				+ "side INTEGER, "
				+ "assoc_name TEXT, "
				+ "club_name TEXT, "				
				+ "course_name TEXT, "
				+ "tee_name TEXT, "
				+ "gender TEXT, "
				+ "display_order INTEGER, "
				+ "rating_18 FLOAT, "
				+ "rating_front_9 FLOAT, "
				+ "rating_back_9 FLOAT, "
				+ "slope_18 INTEGER, "
				+ "slope_front_9 INTEGER, "
				+ "slope_back_9 INTEGER, "
				+ "state_abbr TEXT, "
				+ "UNIQUE (owner_ghin_number, assoc_id, club_id, course_id, tee_id, crp_club_id, crp_course_id, " 
				+ "crp_tee_id, side, course_name, club_name, gender) ON CONFLICT REPLACE" 
				+ ");");
		
		// Clubs
		db.execSQL("CREATE TABLE clubs "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "club_id LONG, "
				+ "ghin_assoc_id LONG, "
				+ "ghin_club_id LONG, "
				+ "assoc_affinity_id LONG, "
				+ "club_name TEXT, "
				+ "address1 TEXT, "
				+ "address2 TEXT, "
				+ "city TEXT, "
				+ "state TEXT, "
				+ "zip TEXT, "
				+ "email TEXT, "
				+ "phone TEXT, "
				+ "image_url TEXT, "
				+ "color TEXT, "
				+ "theme INTEGER, "
				+ "info_email_text TEXT, "
				+ "lat DOUBLE, "
				+ "lon DOUBLE, "
				+ "password TEXT, "
				+ "reporting_token TEXT, "
				+ "beta_key TEXT, "
				+ "enabled INTEGER, "
				+ "photo_enabled INTEGER, "
				+ "photo_user_upload_enabled INTEGER, "
				+ "photo_welcome_message TEXT, "
				+ "photo_upload_btn TEXT, "
				+ "photo_upload_disclaimer TEXT, "
				+ "photo_remove_disclaimer TEXT, "
				+ "welcome_message TEXT, "
				+ "welcome_btn_1_title TEXT, "
				+ "welcome_btn_1_link TEXT, "
				+ "welcome_btn_2_title TEXT, "
				+ "welcome_btn_2_link TEXT, "
				+ "distance_meters DOUBLE, "
				+ "has_social INTEGER, "
				+ "is_public INTEGER, "
				+ "url_registration TEXT, "
				+ "url_tee_times TEXT, "
				+ "UNIQUE (club_id) ON CONFLICT REPLACE"
				+ ");");
		
		// Club Alerts
		db.execSQL("CREATE TABLE club_alerts "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "alert_id LONG, "
				+ "alert_club_id LONG, "
				+ "alert_link_id LONG, "
				+ "start LONG, "
				+ "end LONG, "
				+ "msg TEXT, "
				+ "lastName TEXT, "
				+ "tagTypeName TEXT, "
				+ "type TEXT, "
				+ "is_ext INTEGER, "
				+ "action TEXT, "
				+ "email TEXT, "
				+ "phone TEXT, "
				+ "club_name TEXT, "
				+ "club_location TEXT, "
				+ "distance_meters DOUBLE, "
				+ "latitude DOUBLE, "
				+ "longitude DOUBLE, "
				+ "priority INTEGER, "
				+ "UNIQUE (alert_club_id, alert_id) ON CONFLICT REPLACE"
				+ ");");

		// Club Contacts
		db.execSQL("CREATE TABLE club_contacts "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "contact_id LONG, "
				+ "contact_club_id LONG, "
				+ "contact_category_id LONG, "
				+ "contact_cat_seq INT, "
				+ "contact_seq INT, "
				+ "contact_name TEXT, "
				+ "contact_title TEXT, "
				+ "contact_cat_name TEXT, "
				+ "phone_number TEXT, "
				+ "phone_ext TEXT, "
				+ "email_address TEXT, "
				+ "UNIQUE (contact_club_id, contact_id) ON CONFLICT REPLACE"
				+ ");");
		
		// Club Links
		db.execSQL("CREATE TABLE club_links "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "link_id LONG, "
				+ "link_club_id LONG, "
				+ "link_cat_id LONG, "
				+ "link_name TEXT, "
				+ "cat_name TEXT, "
				+ "provider_name TEXT, "
				+ "cat_seq INTEGER, "
				+ "provider_type_id INTEGER, "
				+ "seq INTEGER, "
				+ "is_ext INTEGER, "
				+ "UNIQUE (link_club_id, link_id) ON CONFLICT REPLACE"
				+ ");");
		
		// Club Blacklists
		db.execSQL("CREATE TABLE club_blacklists "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "blacklist_id LONG, "
				+ "blacklist_club_id LONG, "
				+ "contains TEXT, "
				+ "UNIQUE (blacklist_club_id, blacklist_id) ON CONFLICT REPLACE"
				+ ");");

		// Club Photos
		db.execSQL("CREATE TABLE club_photos "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "photo_id LONG, "
				+ "photo_club_id LONG, "
				+ "photo_creator_roster_id LONG, "
				+ "photo_caption TEXT, "
				+ "photo_creator_first TEXT, "
				+ "photo_creator_last TEXT, "
				+ "photo_url TEXT, "
				+ "photo_num_likes INTEGER, "
				+ "photo_liked INTEGER, "
				+ "photo_date LONG, "
				+ "UNIQUE (photo_club_id, photo_id) ON CONFLICT REPLACE"
				+ ");");

		// Club Photo Tags
		db.execSQL("CREATE TABLE club_photo_tags "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "photo_tag_photo_id LONG, "
				+ "photo_tag_club_id LONG, "
				+ "photo_tag_id LONG, "
				+ "photo_tag_roster_id LONG, "
				+ "photo_tag_first TEXT, "
				+ "photo_tag_last TEXT, "
				+ "photo_tag_type_name TEXT, "
				+ "photo_tag_type_id INTEGER, "
				+ "photo_tag_comment TEXT, "
				+ "photo_date LONG, "
				+ "UNIQUE (photo_tag_club_id, photo_tag_photo_id, photo_tag_id) ON CONFLICT REPLACE"
				+ ");");
		
		// Forecasts
		db.execSQL("CREATE TABLE forecasts "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "forecast_club_id LONG, "
				+ "start LONG, "
				+ "end LONG, "
				+ "summary TEXT, "
				+ "icon_url TEXT, "
				+ "chance_precip_daytime INTEGER, "
				+ "max_temp INTEGER, "
				+ "min_temp INTEGER, "
				+ "forecast_lat DOUBLE, "
				+ "forecast_lon DOUBLE, "
				+ "UNIQUE (forecast_club_id, start) ON CONFLICT REPLACE"
				+ ");");

		// Weather Conditions
		db.execSQL("CREATE TABLE weather_conditions "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "weather_club_id LONG, "
				+ "time LONG, "
				+ "summary TEXT, "
				+ "icon_url TEXT, "
				+ "more_info_url TEXT, "
				+ "dew_point INTEGER, "
				+ "humidity INTEGER, "
				+ "temp INTEGER, "
				+ "wind_direction INTEGER, "
				+ "wind_speed INTEGER, "
				+ "visibility FLOAT, "
				+ "pressure FLOAT, "
				+ "weather_lat DOUBLE, "
				+ "weather_lon DOUBLE, "
				+ "UNIQUE (weather_club_id, time) ON CONFLICT REPLACE"
				+ ");");
		
		// HandicapCard
		db.execSQL("CREATE TABLE handicap_card "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "card_ghin_number TEXT, "
				+ "card_local_number TEXT, "
				+ "card_first_name TEXT, "
				+ "card_middle_name TEXT, "
				+ "card_last_name TEXT, "
				+ "card_hcp_index_display TEXT, "
				+ "card_revision_date LONG, "
				+ "card_assoc_id LONG, "
				+ "card_club_id LONG, "
				+ "card_service_id LONG, "
				+ "card_club_name TEXT, "
				+ "card_option_display TEXT, "
				+ "card_option_label TEXT, "
				+ "card_round_count INTEGER, "
				+ "UNIQUE (card_ghin_number, card_club_id, card_assoc_id, card_service_id) ON CONFLICT REPLACE" 
				+ ");");
				
		// Videos
		db.execSQL("CREATE TABLE video "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "video_id TEXT, "
				+ "video_assoc_id LONG, "
				+ "video_url TEXT, "
				+ "thumb_url TEXT, "
				+ "title TEXT, "
				+ "category TEXT, "
				+ "category_id LONG, "
				+ "category_sequence INTEGER, "
				+ "sequence INTEGER, "
				+ "flag INTEGER, "
				+ "is_from_home INTEGER, "
				+ "UNIQUE (video_id,video_assoc_id) ON CONFLICT REPLACE"
				+ ");");
		
		// GAP Club
		db.execSQL("CREATE TABLE gap_club "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "club_name TEXT, "
				+ "club_id LONG, "
				+ "ghin_assoc_id TEXT, "
				+ "ghin_club_id TEXT, "
				+ "member_type TEXT, "
				+ "category TEXT, "
				+ "region TEXT, "
				+ "address_1 TEXT, "
				+ "address_2 TEXT, "
				+ "city TEXT, "
				+ "state TEXT, "
				+ "county TEXT, "
				+ "zip_code TEXT, "
				+ "latitude FLOAT, "
				+ "longitude FLOAT, "
				+ "club_phone TEXT, "
				+ "pro_shop_phone TEXT, "
				+ "url_website TEXT, "
				+ "url_image TEXT, "
				+ "email TEXT, "
				+ "cart_caddie TEXT, "
				+ "cell_policy TEXT, "
				+ "dress_code TEXT, "
				+ "driving_range TEXT, "
				+ "halfway_house TEXT, "
				+ "lockers TEXT, "
				+ "payment_options TEXT, "
				+ "policy_update TEXT, "
				+ "post_golf_activity TEXT, "
				+ "pre_golf_activity TEXT, "
				+ "UNIQUE (club_id) ON CONFLICT REPLACE"
				+ ");");

		// GAP Event
		db.execSQL("CREATE TABLE gap_event "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "event_id LONG, "
				+ "event_type TEXT, "
				+ "name TEXT, "
				+ "start_date LONG, "
				+ "end_date LONG, "
				+ "venue_1_name TEXT, "
				+ "venue_1_lat FLOAT, "
				+ "venue_1_lon FLOAT, "
				+ "venue_2_name TEXT, "
				+ "venue_2_lat FLOAT, "
				+ "venue_2_lon FLOAT, "
				+ "player_info TEXT, "
				+ "url_tee_times TEXT, "
				+ "url_results TEXT, "
				+ "intro TEXT, "
				+ "format_info TEXT, "
				+ "field_info TEXT, "
				+ "pairings_info TEXT, "
				+ "tee_times_info TEXT, "
				+ "ties_info TEXT, "
				+ "practice_rounds TEXT, "
				+ "sponsor TEXT, "
				+ "caddy_info TEXT, "
				+ "prize_info TEXT, "
				+ "trophy_info TEXT, "
				+ "gender_requirement TEXT, "
				+ "min_age_requirement TEXT, "
				+ "max_age_requirement TEXT, "
				+ "min_index_requirement TEXT, "
				+ "max_index_requirement TEXT, "
				+ "max_sup_sr_index_requirement TEXT, "
				+ "min_rounds_requirement TEXT, "
				+ "player_status_requirement TEXT, "
				+ "event_club_id LONG, "
				+ "ghin_assoc_id TEXT, "
				+ "ghin_club_id TEXT, "
				+ "UNIQUE (event_id) ON CONFLICT REPLACE"
				+ ");");

		// Team Match Club
		db.execSQL("CREATE TABLE team_match_club "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "club_name TEXT, "
				+ "club_id LONG, "
				+ "ghin_assoc_id TEXT, "
				+ "ghin_club_id TEXT, "
				+ "number_of_teams INTEGER, "
				+ "UNIQUE (club_id) ON CONFLICT REPLACE"
				+ ");");
		
		// Team Match Result
		db.execSQL("CREATE TABLE team_match_result "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "result_id LONG, "
				+ "year INTEGER, "
				+ "week INTEGER, "
				+ "division TEXT, "	
				+ "section INTEGER, "
				+ "team TEXT, "
				+ "wins FLOAT, "
				+ "losses FLOAT, "
				+ "points FLOAT, "
				+ "missing_entries INTEGER, "
				+ "UNIQUE (result_id,year, division, week) ON CONFLICT REPLACE"
				+ ");");
		
		// Team Match Result By Club
		db.execSQL("CREATE TABLE team_match_result_by_club "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "result_id LONG, "
				+ "year INTEGER, "
				+ "club_id LONG, "
				+ "week INTEGER, "
				+ "division TEXT, "	
				+ "section INTEGER, "
				+ "team TEXT, "
				+ "wins FLOAT, "
				+ "losses FLOAT, "
				+ "points FLOAT, "
				+ "missing_entries INTEGER, "
				+ "UNIQUE (result_id,year, club_id, week) ON CONFLICT REPLACE"
				+ ");");
		
		// Team Match Team
		db.execSQL("CREATE TABLE team_match_team "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "team_id LONG, "
				+ "division TEXT, "
				+ "year INTEGER, "
				+ "section INTEGER, "
				+ "team TEXT, "
				+ "club TEXT, "
				+ "walking_only INTEGER, "
				+ "UNIQUE (team_id,year, division) ON CONFLICT REPLACE"
				+ ");");
		
		// Team Match Schedule
		db.execSQL("CREATE TABLE team_match_schedule "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "division TEXT, "
				+ "year INTEGER, "
				+ "week TEXT, "
				+ "match_ups TEXT, "
				+ "UNIQUE (week,year, division) ON CONFLICT REPLACE"
				+ ");");
		
		// Team Match Schedule By Club
		db.execSQL("CREATE TABLE team_match_schedule_by_club "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "club_id LONG, "
				+ "division TEXT, "
				+ "year INTEGER, "
				+ "week INTEGER, "
				+ "club_1 TEXT, "
				+ "club_2 TEXT, "
				+ "UNIQUE (club_id,week,year, division) ON CONFLICT REPLACE"
				+ ");");
		
		// Team Match Pick Team
		db.execSQL("CREATE TABLE team_match_pick_team "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "pick_team TEXT, "
				+ "pick_year INTEGER, "
				+ "pick_reg_id LONG, "
				+ "UNIQUE (pick_year, pick_reg_id) ON CONFLICT REPLACE"
				+ ");");
		
		// Team Match Scorecard
		db.execSQL("CREATE TABLE team_match_scorecard "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "score_id LONG, "
				+ "reg_id_1 LONG, "
				+ "reg_id_2 LONG, "
				+ "type INTEGER, "
				+ "position INTEGER, "
				+ "year INTEGER, "
				+ "week TEXT, "
				+ "division TEXT, "				
				+ "section INTEGER, "
				+ "week_of TEXT, "
				+ "home_team TEXT, "
				+ "home_player TEXT, "
				+ "home_handicap TEXT, "
				+ "home_out TEXT, "
				+ "home_in TEXT, "
				+ "home_match TEXT, "
				+ "away_team TEXT, "
				+ "away_player TEXT, "
				+ "away_handicap TEXT, "
				+ "away_out TEXT, "
				+ "away_in TEXT, "
				+ "away_match TEXT"
				+ ");");
		
		// Team Match Challenge Result
		db.execSQL("CREATE TABLE team_match_challenge_result "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "reg_id_1 LONG, "
				+ "reg_id_2 LONG, "
				+ "team_1_div TEXT, "
				+ "team_1_name TEXT, "
				+ "team_1_points TEXT, "
				+ "team_2_div TEXT, "
				+ "team_2_name TEXT, "
				+ "team_2_points TEXT, "
				+ "week INTEGER"
				+ ");");
		
		// Team Match Playoff Result
		db.execSQL("CREATE TABLE team_match_playoff_result "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "losses TEXT, "
				+ "points TEXT, "
				+ "reg_id LONG, "
				+ "score TEXT, "
				+ "team TEXT, "
				+ "wins TEXT, "
				+ "year INTEGER"
				+ ");");
		
		// Team Match Playoff Scorecard
		db.execSQL("CREATE TABLE team_match_playoff_scorecard "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "ghin_number TEXT, "
				+ "gtm_order INTEGER, "
				+ "home_club TEXT, "
				+ "in_1 TEXT, "
				+ "in_2 TEXT, "
				+ "in_3 TEXT, "
				+ "match_1 TEXT, "
				+ "match_2 TEXT, "
				+ "match_3 TEXT, "
				+ "out_1 TEXT, "
				+ "out_2 TEXT, "
				+ "out_3 TEXT, "
				+ "player_club TEXT, "
				+ "player_club_id LONG, "
				+ "player_name TEXT, "
				+ "reg_id LONG, "
				+ "total TEXT, "
				+ "venue_1 TEXT, "
				+ "venue_2 TEXT, "
				+ "venue_3 TEXT, "
				+ "year INTEGER"
				+ ");");
		
		// Team Match Senior Challenge Result
		db.execSQL("CREATE TABLE team_match_senior_challenge_result "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "club_id LONG, "
				+ "event_id LONG, "
				+ "gp_id LONG, "
				+ "points TEXT, "
				+ "reg_id LONG, "
				+ "team TEXT, "
				+ "week INTEGER"
				+ ");");
		
		// Team Match Senior Result
		db.execSQL("CREATE TABLE team_match_senior_result "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "club_id LONG, "
				+ "event_id LONG, "
				+ "points TEXT, "
				+ "reg_id LONG, "
				+ "section TEXT, "
				+ "team TEXT, "
				+ "year INTEGER"
				+ ");");
		
		// Team Match Senior Scorecard
		db.execSQL("CREATE TABLE team_match_senior_scorecard "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "event_id LONG, "
				+ "ghin_number TEXT, "
				+ "gp_id LONG, "
				+ "gtm_order INTEGER, "
				+ "home_club TEXT, "
				+ "in_1 TEXT, "
				+ "in_2 TEXT, "
				+ "in_3 TEXT, "
				+ "match_1 TEXT, "
				+ "match_2 TEXT, "
				+ "match_3 TEXT, "
				+ "out_1 TEXT, "
				+ "out_2 TEXT, "
				+ "out_3 TEXT, "
				+ "player_club TEXT, "
				+ "player_club_id LONG, "
				+ "player_name TEXT, "
				+ "reg_id LONG, "
				+ "total TEXT, "
				+ "venue_1 TEXT, "
				+ "venue_2 TEXT, "
				+ "venue_3 TEXT, "
				+ "week INTEGER"
				+ ");");
		
		// Team Match Scout Player
		db.execSQL("CREATE TABLE team_match_scout_player "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "back_9 TEXT, "
				+ "better_ball TEXT, "
				+ "club_id LONG, "
				+ "club_name TEXT, "
				+ "division TEXT, "				
				+ "front_9 TEXT, "
				+ "match TEXT, "
				+ "number_of_matches TEXT, "
				+ "player_id LONG, "
				+ "player_name TEXT, "
				+ "single_points TEXT, "
				+ "team INTEGER, "
				+ "total_points TEXT, "
				+ "year INTEGER"
				+ ");");
				
		// Team Match Scout Player Match
		db.execSQL("CREATE TABLE team_match_scout_player_match "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "back_9 TEXT, "
				+ "front_9 TEXT, "
				+ "home_away TEXT, "
				+ "is_better_ball INTEGER, "				
				+ "match TEXT, "
				+ "opponent TEXT, "
				+ "opponent_score TEXT, "
				+ "opposing_team TEXT, "
				+ "partner TEXT, "
				+ "player_id LONG, "
				+ "player_name TEXT, "
				+ "qtr TEXT, "
				+ "team_name TEXT, "
				+ "total TEXT, "
				+ "week TEXT, "
				+ "win_loss TEXT"
				+ ");");
		
		// This line is reached only after every CREATE above has succeeded. It uses the tag
		// "GhinDB", which dropAllTables also logs under, so a log filtered on that tag shows the
		// wipe followed by this line when a store older than 9 is rebuilt.
		Log.i("GhinDB", "Database created");
	}

	/**
	 * Runs when the stored version is below DATABASE_VERSION. Only oldVersion decides what runs;
	 * newVersion is never read, so every step up to the current schema runs whatever the target.
	 * Stores at 9 or above migrate in place through the switch, and anything below 9 is wiped and
	 * rebuilt by the block after it. For stores at 9 or above, the switch never touches golfer,
	 * recent_score, recent_course, course, tee, handicap_history, user_partner or
	 * user_favorite_course.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No case ends with break, so execution enters at the label equal to oldVersion and falls
		// through every later label down to case 19. For example, oldVersion 17 adds
		// assoc_affinity_id, then runs the clubs and club_alerts column adds of case 18, then
		// creates association_links in case 19. A value below 9 matches no label and skips the
		// switch entirely.
		switch(oldVersion) {
		// Version 9 step. It rebuilds association with the current column list, discarding its
		// rows. It then creates the club, alert, contact, link, blacklist, forecast and weather
		// tables, and it expects a version 9 store to lack all of them. These use plain CREATE
		// TABLE, so any of them already present would make execSQL throw and roll back the whole
		// upgrade.
		case 9:
			// Recreate association and add club, weather and social feed tables
			db.execSQL("DROP TABLE IF EXISTS association");
			// assoc_id is the only UNIQUE key, so writing a row for an association already stored
			// deletes the old row and inserts the new one, which also takes a fresh _id from
			// AUTOINCREMENT. A row with a NULL assoc_id never conflicts, because SQLite treats
			// NULLs in UNIQUE columns as distinct, so such rows accumulate.
			db.execSQL("CREATE TABLE association " 
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "assoc_id LONG, "
					+ "ga_id LONG, "
					+ "ga_name TEXT, "
					+ "abbr TEXT, "
					+ "content_version TEXT, "
					+ "content_filename TEXT, "
					+ "logo_large_url TEXT, "
					+ "logo_small_url TEXT, "
					+ "background_color TEXT, "
					+ "url_magazine TEXT, "
					+ "url_news TEXT, "
					+ "url_results TEXT, "
					+ "url_pairings TEXT, "
					+ "url_calendar TEXT, "
					+ "url_enter_tournament TEXT, "
					+ "url_forgot_tpp TEXT, "
					+ "url_register_tpp TEXT, "
					+ "url_terms TEXT, "
					+ "url_privacy TEXT, "
					+ "url_about TEXT, "
					+ "url_contact TEXT, "
					+ "url_tee_times TEXT, "
					+ "url_market TEXT, "
					+ "market_msg TEXT, "
					+ "market_name TEXT, "
					+ "ad_version INTEGER, "
					+ "banner_ad_filename TEXT, "
					+ "ad_banner_url TEXT, "
					+ "ad_click_url TEXT, "
					+ "contact_email TEXT, "
					+ "contact_subject TEXT, "
					+ "android_widget_support INTEGER, "
					+ "reporting_token TEXT, "
					+ "has_usga INTEGER, "
					+ "has_news INTEGER, "
					+ "has_results INTEGER, "
					+ "has_social INTEGER, "
					+ "has_clubs INTEGER, "
					+ "magazine_cover_url TEXT, "
					+ "magazine_description TEXT, "
					+ "UNIQUE (assoc_id) ON CONFLICT REPLACE"
					+ ");");

			// This clubs table lasts only until the fall-through reaches the 10/11 step, which
			// drops clubs and creates it again with the same columns. A start at 9 therefore
			// builds it twice and leaves it empty either way. It is keyed on club_id alone, so
			// ghin_assoc_id and ghin_club_id may repeat across rows.
			db.execSQL("CREATE TABLE clubs "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "club_id LONG, "
					+ "ghin_assoc_id LONG, "
					+ "ghin_club_id LONG, "
					+ "assoc_affinity_id LONG, "
					+ "club_name TEXT, "
					+ "address1 TEXT, "
					+ "address2 TEXT, "
					+ "city TEXT, "
					+ "state TEXT, "
					+ "zip TEXT, "
					+ "email TEXT, "
					+ "phone TEXT, "
					+ "image_url TEXT, "
					+ "color TEXT, "
					+ "theme INTEGER, "
					+ "info_email_text TEXT, "
					+ "lat DOUBLE, "
					+ "lon DOUBLE, "
					+ "password TEXT, "
					+ "reporting_token TEXT, "
					+ "beta_key TEXT, "
					+ "enabled INTEGER, "
					+ "photo_enabled INTEGER, "
					+ "photo_user_upload_enabled INTEGER, "
					+ "photo_welcome_message TEXT, "
					+ "photo_upload_btn TEXT, "
					+ "photo_upload_disclaimer TEXT, "
					+ "photo_remove_disclaimer TEXT, "
					+ "welcome_message TEXT, "
					+ "welcome_btn_1_title TEXT, "
					+ "welcome_btn_1_link TEXT, "
					+ "welcome_btn_2_title TEXT, "
					+ "welcome_btn_2_link TEXT, "
					+ "distance_meters DOUBLE, "
					+ "has_social INTEGER, "
					+ "is_public INTEGER, "
					+ "url_registration TEXT, "
					+ "url_tee_times TEXT, "
					+ "UNIQUE (club_id) ON CONFLICT REPLACE"
					+ ");");

			// Keyed on the pair alert_club_id and alert_id, so the same alert_id may be stored
			// once per club. For a start at 9, this table is dropped and recreated twice more, by
			// the 10/11 step and by the 13 step.
			db.execSQL("CREATE TABLE club_alerts "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "alert_id LONG, "
					+ "alert_club_id LONG, "
					+ "alert_link_id LONG, "
					+ "start LONG, "
					+ "end LONG, "
					+ "msg TEXT, "
					+ "lastName TEXT, "
					+ "tagTypeName TEXT, "
					+ "type TEXT, "
					+ "is_ext INTEGER, "
					+ "action TEXT, "
					+ "email TEXT, "
					+ "phone TEXT, "
					+ "club_name TEXT, "
					+ "club_location TEXT, "
					+ "distance_meters DOUBLE, "
					+ "latitude DOUBLE, "
					+ "longitude DOUBLE, "
					+ "priority INTEGER, "
					+ "UNIQUE (alert_club_id, alert_id) ON CONFLICT REPLACE"
					+ ");");

			// club_contacts is created only in the version 9 step, and no later step alters it, so
			// its column list here has to match onCreate by itself. Its key is contact_club_id
			// plus contact_id. contact_cat_seq and contact_seq are declared INT, which SQLite
			// gives INTEGER affinity.
			db.execSQL("CREATE TABLE club_contacts "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "contact_id LONG, "
					+ "contact_club_id LONG, "
					+ "contact_category_id LONG, "
					+ "contact_cat_seq INT, "
					+ "contact_seq INT, "
					+ "contact_name TEXT, "
					+ "contact_title TEXT, "
					+ "contact_cat_name TEXT, "
					+ "phone_number TEXT, "
					+ "phone_ext TEXT, "
					+ "email_address TEXT, "
					+ "UNIQUE (contact_club_id, contact_id) ON CONFLICT REPLACE"
					+ ");");

			// The version 13 step recreates club_links, so a store starting anywhere from 9 to 13
			// ends up with the table built there. A store at 14 or above keeps the club_links it
			// already has.
			db.execSQL("CREATE TABLE club_links "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "link_id LONG, "
					+ "link_club_id LONG, "
					+ "link_cat_id LONG, "
					+ "link_name TEXT, "
					+ "cat_name TEXT, "
					+ "provider_name TEXT, "
					+ "cat_seq INTEGER, "
					+ "provider_type_id INTEGER, "
					+ "seq INTEGER, "
					+ "is_ext INTEGER, "
					+ "UNIQUE (link_club_id, link_id) ON CONFLICT REPLACE"
					+ ");");

			// Keyed on blacklist_club_id and blacklist_id. Each row holds a single text value in
			// contains for one club, so a club's full list is the set of rows sharing its
			// blacklist_club_id.
			db.execSQL("CREATE TABLE club_blacklists "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "blacklist_id LONG, "
					+ "blacklist_club_id LONG, "
					+ "contains TEXT, "
					+ "UNIQUE (blacklist_club_id, blacklist_id) ON CONFLICT REPLACE"
					+ ");");

			// Keyed on forecast_club_id and start. Storing a forecast for a club and start time
			// already present replaces that row, whatever its end value, because end is not part
			// of the key.
			db.execSQL("CREATE TABLE forecasts "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "forecast_club_id LONG, "
					+ "start LONG, "
					+ "end LONG, "
					+ "summary TEXT, "
					+ "icon_url TEXT, "
					+ "chance_precip_daytime INTEGER, "
					+ "max_temp INTEGER, "
					+ "min_temp INTEGER, "
					+ "forecast_lat DOUBLE, "
					+ "forecast_lon DOUBLE, "
					+ "UNIQUE (forecast_club_id, start) ON CONFLICT REPLACE"
					+ ");");

			// Keyed on weather_club_id and time, so one set of readings is kept per club per
			// timestamp. A repeated write for the same pair replaces the earlier row, and readings
			// at different times pile up until something deletes them.
			db.execSQL("CREATE TABLE weather_conditions "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "weather_club_id LONG, "
					+ "time LONG, "
					+ "summary TEXT, "
					+ "icon_url TEXT, "
					+ "more_info_url TEXT, "
					+ "dew_point INTEGER, "
					+ "humidity INTEGER, "
					+ "temp INTEGER, "
					+ "wind_direction INTEGER, "
					+ "wind_speed INTEGER, "
					+ "visibility FLOAT, "
					+ "pressure FLOAT, "
					+ "weather_lat DOUBLE, "
					+ "weather_lon DOUBLE, "
					+ "UNIQUE (weather_club_id, time) ON CONFLICT REPLACE"
					+ ");");

			// Unlike the tables created just above, social_feed is dropped first. This step
			// therefore works whether or not the version 9 store already has a social_feed table,
			// and any stored feed rows are discarded.
			db.execSQL("DROP TABLE IF EXISTS social_feed");
			// All four columns form the key, so each row stands for one feed type and account name
			// for one association and club pairing. A NULL in any key column means that row never
			// conflicts, so repeated writes with a NULL club id add rows instead of replacing
			// them.
			db.execSQL("CREATE TABLE social_feed "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "social_feed_type INTEGER, "
					+ "social_account_name TEXT, "
					+ "social_assoc_id LONG, "
					+ "social_my_club_id LONG, "
					+ "UNIQUE (social_feed_type, social_account_name, social_assoc_id, social_my_club_id) ON CONFLICT REPLACE"
					+ ");");
		// Version 10 has no work of its own and falls straight into the version 11 step. A start
		// at 9 also arrives here after its own step.
		case 10:
		case 11:
			// Club info and photos
			db.execSQL("DROP TABLE IF EXISTS clubs");
			// Both tables are dropped before being created again. These statements therefore
			// succeed whether the tables came from an older install or from the version 9 step
			// just run, and any rows in them are lost.
			db.execSQL("DROP TABLE IF EXISTS club_alerts");
			// This is the full current clubs column list, including distance_meters, has_social,
			// assoc_affinity_id, is_public, url_registration and url_tee_times. A store at 11 or
			// below gets them here. That is why the later ALTER TABLE steps that add these columns
			// are guarded by oldVersion > 11, which avoids a duplicate-column error.
			db.execSQL("CREATE TABLE clubs "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "club_id LONG, "
					+ "ghin_assoc_id LONG, "
					+ "ghin_club_id LONG, "			
					+ "assoc_affinity_id LONG, "
					+ "club_name TEXT, "
					+ "address1 TEXT, "
					+ "address2 TEXT, "
					+ "city TEXT, "
					+ "state TEXT, "
					+ "zip TEXT, "
					+ "email TEXT, "
					+ "phone TEXT, "
					+ "image_url TEXT, "
					+ "color TEXT, "
					+ "theme INTEGER, "
					+ "info_email_text TEXT, "
					+ "lat DOUBLE, "
					+ "lon DOUBLE, "
					+ "password TEXT, "
					+ "reporting_token TEXT, "
					+ "beta_key TEXT, "
					+ "enabled INTEGER, "
					+ "photo_enabled INTEGER, "
					+ "photo_user_upload_enabled INTEGER, "
					+ "photo_welcome_message TEXT, "
					+ "photo_upload_btn TEXT, "
					+ "photo_upload_disclaimer TEXT, "
					+ "photo_remove_disclaimer TEXT, "
					+ "welcome_message TEXT, "
					+ "welcome_btn_1_title TEXT, "
					+ "welcome_btn_1_link TEXT, "
					+ "welcome_btn_2_title TEXT, "
					+ "welcome_btn_2_link TEXT, "
					+ "distance_meters DOUBLE, "
					+ "has_social INTEGER, "
					+ "is_public INTEGER, "
					+ "url_registration TEXT, "
					+ "url_tee_times TEXT, "
					+ "UNIQUE (club_id) ON CONFLICT REPLACE"
					+ ");");

			// club_alerts is rebuilt here and then rebuilt once more by the version 13 step, so a
			// store starting at 9 to 13 ends with the table created there.
			db.execSQL("CREATE TABLE club_alerts "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "alert_id LONG, "
					+ "alert_club_id LONG, "
					+ "alert_link_id LONG, "
					+ "start LONG, "
					+ "end LONG, "
					+ "msg TEXT, "
					+ "lastName TEXT, "
					+ "tagTypeName TEXT, "
					+ "type TEXT, "
					+ "is_ext INTEGER, "			
					+ "action TEXT, "
					+ "email TEXT, "
					+ "phone TEXT, "
					+ "club_name TEXT, "
					+ "club_location TEXT, "
					+ "distance_meters DOUBLE, "
					+ "latitude DOUBLE, "
					+ "longitude DOUBLE, "
					+ "priority INTEGER, "
					+ "UNIQUE (alert_club_id, alert_id) ON CONFLICT REPLACE"
					+ ");");

			// This is the first creation of the photo tables in the migration. A store at 12 or
			// above skips it and keeps its existing ones. Rows are keyed on photo_club_id and
			// photo_id, so the same photo id may exist for different clubs.
			db.execSQL("CREATE TABLE club_photos "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "photo_id LONG, "
					+ "photo_club_id LONG, "
					+ "photo_creator_roster_id LONG, "
					+ "photo_caption TEXT, "
					+ "photo_creator_first TEXT, "
					+ "photo_creator_last TEXT, "
					+ "photo_url TEXT, "
					+ "photo_num_likes INTEGER, "
					+ "photo_liked INTEGER, "
					+ "photo_date LONG, "
					+ "UNIQUE (photo_club_id, photo_id) ON CONFLICT REPLACE"
					+ ");");

			// The three-part key photo_tag_club_id, photo_tag_photo_id, photo_tag_id lets a tag id
			// repeat across photos or clubs without replacing rows. Writing the same tag on the
			// same photo of the same club replaces it.
			db.execSQL("CREATE TABLE club_photo_tags "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "photo_tag_photo_id LONG, "
					+ "photo_tag_club_id LONG, "
					+ "photo_tag_id LONG, "
					+ "photo_tag_roster_id LONG, "
					+ "photo_tag_first TEXT, "
					+ "photo_tag_last TEXT, "
					+ "photo_tag_type_name TEXT, "
					+ "photo_tag_type_id INTEGER, "
					+ "photo_tag_comment TEXT, "
					+ "photo_date LONG, "
					+ "UNIQUE (photo_tag_club_id, photo_tag_photo_id, photo_tag_id) ON CONFLICT REPLACE"
					+ ");");
		// Version 12 step, also run by every earlier start. It creates handicap_card without a
		// prior DROP, so a store at 12 or below must not contain it yet. Rows are keyed on ghin
		// number, club, association and service ids together.
		case 12:
			// Handicap card
			db.execSQL("CREATE TABLE handicap_card "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "card_ghin_number TEXT, "
					+ "card_local_number TEXT, "
					+ "card_first_name TEXT, "
					+ "card_middle_name TEXT, "
					+ "card_last_name TEXT, "
					+ "card_hcp_index_display TEXT, "
					+ "card_revision_date LONG, "
					+ "card_assoc_id LONG, "
					+ "card_club_id LONG, "
					+ "card_service_id LONG, "
					+ "card_club_name TEXT, "
					+ "card_option_display TEXT, "
					+ "card_option_label TEXT, "
					+ "card_round_count INTEGER, "
					+ "UNIQUE (card_ghin_number, card_club_id, card_assoc_id, card_service_id) ON CONFLICT REPLACE"
					+ ");");
		// Version 13 step. club_links and club_alerts are dropped and created again, replacing
		// whatever definition earlier steps or an older install left, and their stored links and
		// alerts are discarded.
		case 13:
			// Recreate Club Links and Alert tables
			db.execSQL("DROP TABLE IF EXISTS club_links");
			// Keyed on link_club_id and link_id. cat_seq and seq are plain integers that the table
			// does not use for ordering, so any sort by category or position has to be asked for
			// in the query.
			db.execSQL("CREATE TABLE club_links "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "link_id LONG, "
					+ "link_club_id LONG, "
					+ "link_cat_id LONG, "
					+ "link_name TEXT, "
					+ "cat_name TEXT, "
					+ "provider_name TEXT, "
					+ "cat_seq INTEGER, "
					+ "provider_type_id INTEGER, "
					+ "seq INTEGER, "
					+ "is_ext INTEGER, "
					+ "UNIQUE (link_club_id, link_id) ON CONFLICT REPLACE"
					+ ");");
			db.execSQL("DROP TABLE IF EXISTS club_alerts");
			// After this rebuild the club_alerts columns are complete. That is why the version 18
			// step adds action through priority only when oldVersion is above 13.
			db.execSQL("CREATE TABLE club_alerts "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "alert_id LONG, "
					+ "alert_club_id LONG, "
					+ "alert_link_id LONG, "
					+ "start LONG, "
					+ "end LONG, "
					+ "msg TEXT, "
					+ "lastName TEXT, "
					+ "tagTypeName TEXT, "
					+ "type TEXT, "
					+ "is_ext INTEGER, "	
					+ "action TEXT, "
					+ "email TEXT, "
					+ "phone TEXT, "
					+ "club_name TEXT, "
					+ "club_location TEXT, "
					+ "distance_meters DOUBLE, "
					+ "latitude DOUBLE, "
					+ "longitude DOUBLE, "
					+ "priority INTEGER, "
					+ "UNIQUE (alert_club_id, alert_id) ON CONFLICT REPLACE"
					+ ");");
		// Version 14 step. association, article, video, social_item and ghin_alert are dropped and
		// rebuilt, so any rows in them are lost. The new column sets, such as has_clubs on
		// association, are present without any ALTER.
		case 14:
			// Recreate Association, Article, Video, Social Item and Alert tables
			db.execSQL("DROP TABLE IF EXISTS association");
			// This is the same association definition as in the version 9 step and in onCreate. A
			// start at 9 rebuilds the table twice and ends with this one.
			db.execSQL("CREATE TABLE association "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "assoc_id LONG, "
					+ "ga_id LONG, "
					+ "ga_name TEXT, "
					+ "abbr TEXT, "
					+ "content_version TEXT, "
					+ "content_filename TEXT, "
					+ "logo_large_url TEXT, "
					+ "logo_small_url TEXT, "
					+ "background_color TEXT, "
					+ "url_magazine TEXT, "
					+ "url_news TEXT, "
					+ "url_results TEXT, "
					+ "url_pairings TEXT, "
					+ "url_calendar TEXT, "
					+ "url_enter_tournament TEXT, "
					+ "url_forgot_tpp TEXT, "
					+ "url_register_tpp TEXT, "
					+ "url_terms TEXT, "
					+ "url_privacy TEXT, "
					+ "url_about TEXT, "
					+ "url_contact TEXT, "
					+ "url_tee_times TEXT, "
					+ "url_market TEXT, "
					+ "market_msg TEXT, "
					+ "market_name TEXT, "
					+ "ad_version INTEGER, "
					+ "banner_ad_filename TEXT, "
					+ "ad_banner_url TEXT, "
					+ "ad_click_url TEXT, "
					+ "contact_email TEXT, "
					+ "contact_subject TEXT, "
					+ "android_widget_support INTEGER, "
					+ "reporting_token TEXT, "
					+ "has_usga INTEGER, "
					+ "has_news INTEGER, "
					+ "has_results INTEGER, "
					+ "has_social INTEGER, "
					+ "has_clubs INTEGER, "
					+ "magazine_cover_url TEXT, "
					+ "magazine_description TEXT, "
					+ "UNIQUE (assoc_id) ON CONFLICT REPLACE"
					+ ");");
			 
			db.execSQL("DROP TABLE IF EXISTS article");
			// Keyed on article_id together with feed_url, so the same article id may appear once
			// for each feed URL. article_assoc_id is not part of the key, so the same article and
			// feed stored under two associations collapse into one row.
			db.execSQL("CREATE TABLE article "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "article_id TEXT, "
					+ "article_assoc_id LONG, "
					+ "pub_date TEXT, "
					+ "date LONG, "
					+ "content_url TEXT, "
					+ "title TEXT, "
					+ "description TEXT, "
					+ "type TEXT, "
					+ "category TEXT, "
					+ "feed_url TEXT, "
					+ "is_from_home INTEGER, "
					+ "UNIQUE (article_id,feed_url) ON CONFLICT REPLACE"
					+ ");");
			
			db.execSQL("DROP TABLE IF EXISTS video");
			// Keyed on video_id and video_assoc_id, so one video id may be stored once for each
			// association.
			db.execSQL("CREATE TABLE video "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "video_id TEXT, "
					+ "video_assoc_id LONG, "
					+ "video_url TEXT, "
					+ "thumb_url TEXT, "
					+ "title TEXT, "
					+ "category TEXT, "
					+ "category_id LONG, "
					+ "category_sequence INTEGER, "
					+ "sequence INTEGER, "
					+ "flag INTEGER, "
					+ "is_from_home INTEGER, "
					+ "UNIQUE (video_id,video_assoc_id) ON CONFLICT REPLACE"
					+ ");");
			
			db.execSQL("DROP TABLE IF EXISTS social_item");
			// Keyed on social_item_id and social_item_account_name. date is declared INTEGER here,
			// while most other time columns in the schema use LONG; both end up holding integers,
			// under INTEGER and NUMERIC affinity respectively.
			db.execSQL("CREATE TABLE social_item "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "social_item_account_name TEXT, "
					+ "social_item_id TEXT, "
					+ "from_user TEXT, "
					+ "body_text TEXT, "
					+ "desc TEXT, "
					+ "image_url TEXT, "
					+ "date INTEGER, "
					+ "social_item_feed_type INTEGER, "
					+ "social_item_assoc_id LONG, "
					+ "social_item_my_club_id LONG, "
					+ "UNIQUE (social_item_id,social_item_account_name) ON CONFLICT REPLACE"
					+ ");");
			
			db.execSQL("DROP TABLE IF EXISTS ghin_alert");
			// ghin_alert has no UNIQUE key, so nothing in the schema stops the same alert from
			// being inserted twice. Removing old rows is up to whatever writes the table.
			db.execSQL("CREATE TABLE ghin_alert "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "title TEXT, "
					+ "message TEXT, "
					+ "url TEXT, "
					+ "alert_type TEXT, "
					+ "start_time LONG, "
					+ "end_time LONG, "
					+ "alert_assoc_id LONG"
					+ ");");
		// Version 15 step. It adds columns instead of rebuilding tables, and each ALTER is guarded
		// because an earlier start has just created that table with the column already in it.
		// association was rebuilt in the 14 step and clubs in the 10/11 step. ALTER TABLE ADD
		// COLUMN on an existing column throws, which would roll back the whole upgrade.
		case 15:
			// This case only runs for starts of 15 or below, so the test holds only for a start of
			// exactly 15, the one start that skipped the version 14 rebuild. For oldVersion 12 the
			// test 12 > 14 is false, and the column already exists from that rebuild.
			if (oldVersion > 14) {
				db.execSQL("ALTER TABLE association ADD COLUMN has_clubs INTEGER");
			}
			// True for starts 12 through 15, the ones that skipped the clubs rebuild in the 10/11
			// step. For example, oldVersion 12 adds distance_meters and has_social here, while
			// oldVersion 11 skips both because its rebuilt clubs table already has them.
			if (oldVersion > 11) {
				db.execSQL("ALTER TABLE clubs ADD COLUMN distance_meters DOUBLE");
				db.execSQL("ALTER TABLE clubs ADD COLUMN has_social INTEGER");	
			}
		// Version 16 step, reached by every start from 9 through 16. It creates the GAP club and
		// event tables and every team_match table without a prior DROP, so none of them may exist
		// yet. The scorecard, challenge result, playoff, senior and scout tables declare no UNIQUE
		// key, so rewriting their data adds duplicate rows unless the old ones are deleted first.
		case 16:
			// GAP Club
			db.execSQL("CREATE TABLE gap_club "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "club_name TEXT, "
					+ "club_id LONG, "
					+ "ghin_assoc_id TEXT, "
					+ "ghin_club_id TEXT, "
					+ "member_type TEXT, "
					+ "category TEXT, "
					+ "region TEXT, "
					+ "address_1 TEXT, "
					+ "address_2 TEXT, "
					+ "city TEXT, "
					+ "state TEXT, "
					+ "county TEXT, "
					+ "zip_code TEXT, "
					+ "latitude FLOAT, "
					+ "longitude FLOAT, "
					+ "club_phone TEXT, "
					+ "pro_shop_phone TEXT, "
					+ "url_website TEXT, "
					+ "url_image TEXT, "
					+ "email TEXT, "
					+ "cart_caddie TEXT, "
					+ "cell_policy TEXT, "
					+ "dress_code TEXT, "
					+ "driving_range TEXT, "
					+ "halfway_house TEXT, "
					+ "lockers TEXT, "
					+ "payment_options TEXT, "
					+ "policy_update TEXT, "
					+ "post_golf_activity TEXT, "
					+ "pre_golf_activity TEXT, "
					+ "UNIQUE (club_id) ON CONFLICT REPLACE"
					+ ");");

			// GAP Event
			db.execSQL("CREATE TABLE gap_event "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "event_id LONG, "
					+ "event_type TEXT, "
					+ "name TEXT, "
					+ "start_date LONG, "
					+ "end_date LONG, "
					+ "venue_1_name TEXT, "
					+ "venue_1_lat FLOAT, "
					+ "venue_1_lon FLOAT, "
					+ "venue_2_name TEXT, "
					+ "venue_2_lat FLOAT, "
					+ "venue_2_lon FLOAT, "
					+ "player_info TEXT, "
					+ "url_tee_times TEXT, "
					+ "url_results TEXT, "
					+ "intro TEXT, "
					+ "format_info TEXT, "
					+ "field_info TEXT, "
					+ "pairings_info TEXT, "
					+ "tee_times_info TEXT, "
					+ "ties_info TEXT, "
					+ "practice_rounds TEXT, "
					+ "sponsor TEXT, "
					+ "caddy_info TEXT, "
					+ "prize_info TEXT, "
					+ "trophy_info TEXT, "
					+ "gender_requirement TEXT, "
					+ "min_age_requirement TEXT, "
					+ "max_age_requirement TEXT, "
					+ "min_index_requirement TEXT, "
					+ "max_index_requirement TEXT, "
					+ "max_sup_sr_index_requirement TEXT, "
					+ "min_rounds_requirement TEXT, "
					+ "player_status_requirement TEXT, "
					+ "event_club_id LONG, "
					+ "ghin_assoc_id TEXT, "
					+ "ghin_club_id TEXT, "
					+ "UNIQUE (event_id) ON CONFLICT REPLACE"
					+ ");");

			// Team Match Club
			db.execSQL("CREATE TABLE team_match_club "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "club_name TEXT, "
					+ "club_id LONG, "
					+ "ghin_assoc_id TEXT, "
					+ "ghin_club_id TEXT, "
					+ "number_of_teams INTEGER, "
					+ "UNIQUE (club_id) ON CONFLICT REPLACE"
					+ ");");
			
			// Team Match Result
			db.execSQL("CREATE TABLE team_match_result "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "result_id LONG, "
					+ "year INTEGER, "
					+ "week INTEGER, "
					+ "division TEXT, "	
					+ "section INTEGER, "
					+ "team TEXT, "
					+ "wins FLOAT, "
					+ "losses FLOAT, "
					+ "points FLOAT, "
					+ "missing_entries INTEGER, "
					+ "UNIQUE (result_id,year, division, week) ON CONFLICT REPLACE"
					+ ");");
			
			// Team Match Result By Club
			db.execSQL("CREATE TABLE team_match_result_by_club "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "result_id LONG, "
					+ "year INTEGER, "
					+ "club_id LONG, "
					+ "week INTEGER, "
					+ "division TEXT, "	
					+ "section INTEGER, "
					+ "team TEXT, "
					+ "wins FLOAT, "
					+ "losses FLOAT, "
					+ "points FLOAT, "
					+ "missing_entries INTEGER, "
					+ "UNIQUE (result_id,year, club_id, week) ON CONFLICT REPLACE"
					+ ");");
			
			// Team Match Team
			db.execSQL("CREATE TABLE team_match_team "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "team_id LONG, "
					+ "division TEXT, "
					+ "year INTEGER, "
					+ "section INTEGER, "
					+ "team TEXT, "
					+ "club TEXT, "
					+ "walking_only INTEGER, "
					+ "UNIQUE (team_id,year, division) ON CONFLICT REPLACE"
					+ ");");
			
			// Team Match Schedule
			db.execSQL("CREATE TABLE team_match_schedule "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "division TEXT, "
					+ "year INTEGER, "
					+ "week TEXT, "
					+ "match_ups TEXT, "
					+ "UNIQUE (week,year, division) ON CONFLICT REPLACE"
					+ ");");
			
			// Team Match Schedule By Club
			db.execSQL("CREATE TABLE team_match_schedule_by_club "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "club_id LONG, "
					+ "division TEXT, "
					+ "year INTEGER, "
					+ "week INTEGER, "
					+ "club_1 TEXT, "
					+ "club_2 TEXT, "
					+ "UNIQUE (club_id,week,year, division) ON CONFLICT REPLACE"
					+ ");");
			
			// Team Match Pick Team
			db.execSQL("CREATE TABLE team_match_pick_team "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "pick_team TEXT, "
					+ "pick_year INTEGER, "
					+ "pick_reg_id LONG, "
					+ "UNIQUE (pick_year, pick_reg_id) ON CONFLICT REPLACE"
					+ ");");
			
			// Team Match Scorecard
			db.execSQL("CREATE TABLE team_match_scorecard "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "score_id LONG, "
					+ "reg_id_1 LONG, "
					+ "reg_id_2 LONG, "
					+ "type INTEGER, "
					+ "position INTEGER, "
					+ "year INTEGER, "
					+ "week TEXT, "
					+ "division TEXT, "				
					+ "section INTEGER, "
					+ "week_of TEXT, "
					+ "home_team TEXT, "
					+ "home_player TEXT, "
					+ "home_handicap TEXT, "
					+ "home_out TEXT, "
					+ "home_in TEXT, "
					+ "home_match TEXT, "
					+ "away_team TEXT, "
					+ "away_player TEXT, "
					+ "away_handicap TEXT, "
					+ "away_out TEXT, "
					+ "away_in TEXT, "
					+ "away_match TEXT"
					+ ");");
			
			// Team Match Challenge Result
			db.execSQL("CREATE TABLE team_match_challenge_result "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "reg_id_1 LONG, "
					+ "reg_id_2 LONG, "
					+ "team_1_div TEXT, "
					+ "team_1_name TEXT, "
					+ "team_1_points TEXT, "
					+ "team_2_div TEXT, "
					+ "team_2_name TEXT, "
					+ "team_2_points TEXT, "
					+ "week INTEGER"
					+ ");");
			
			// Team Match Playoff Result
			db.execSQL("CREATE TABLE team_match_playoff_result "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "losses TEXT, "
					+ "points TEXT, "
					+ "reg_id LONG, "
					+ "score TEXT, "
					+ "team TEXT, "
					+ "wins TEXT, "
					+ "year INTEGER"
					+ ");");
			
			// Team Match Playoff Scorecard
			db.execSQL("CREATE TABLE team_match_playoff_scorecard "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "ghin_number TEXT, "
					+ "gtm_order INTEGER, "
					+ "home_club TEXT, "
					+ "in_1 TEXT, "
					+ "in_2 TEXT, "
					+ "in_3 TEXT, "
					+ "match_1 TEXT, "
					+ "match_2 TEXT, "
					+ "match_3 TEXT, "
					+ "out_1 TEXT, "
					+ "out_2 TEXT, "
					+ "out_3 TEXT, "
					+ "player_club TEXT, "
					+ "player_club_id LONG, "
					+ "player_name TEXT, "
					+ "reg_id LONG, "
					+ "total TEXT, "
					+ "venue_1 TEXT, "
					+ "venue_2 TEXT, "
					+ "venue_3 TEXT, "
					+ "year INTEGER"
					+ ");");
			
			// Team Match Senior Challenge Result
			db.execSQL("CREATE TABLE team_match_senior_challenge_result "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "club_id LONG, "
					+ "event_id LONG, "
					+ "gp_id LONG, "
					+ "points TEXT, "
					+ "reg_id LONG, "
					+ "team TEXT, "
					+ "week INTEGER"
					+ ");");
			
			// Team Match Senior Result
			db.execSQL("CREATE TABLE team_match_senior_result "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "club_id LONG, "
					+ "event_id LONG, "
					+ "points TEXT, "
					+ "reg_id LONG, "
					+ "section TEXT, "
					+ "team TEXT, "
					+ "year INTEGER"
					+ ");");
			
			// Team Match Senior Scorecard
			db.execSQL("CREATE TABLE team_match_senior_scorecard "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "event_id LONG, "
					+ "ghin_number TEXT, "
					+ "gp_id LONG, "
					+ "gtm_order INTEGER, "
					+ "home_club TEXT, "
					+ "in_1 TEXT, "
					+ "in_2 TEXT, "
					+ "in_3 TEXT, "
					+ "match_1 TEXT, "
					+ "match_2 TEXT, "
					+ "match_3 TEXT, "
					+ "out_1 TEXT, "
					+ "out_2 TEXT, "
					+ "out_3 TEXT, "
					+ "player_club TEXT, "
					+ "player_club_id LONG, "
					+ "player_name TEXT, "
					+ "reg_id LONG, "
					+ "total TEXT, "
					+ "venue_1 TEXT, "
					+ "venue_2 TEXT, "
					+ "venue_3 TEXT, "
					+ "week INTEGER"
					+ ");");
			
			// Team Match Scout Player
			db.execSQL("CREATE TABLE team_match_scout_player "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "back_9 TEXT, "
					+ "better_ball TEXT, "
					+ "club_id LONG, "
					+ "club_name TEXT, "
					+ "division TEXT, "				
					+ "front_9 TEXT, "
					+ "match TEXT, "
					+ "number_of_matches TEXT, "
					+ "player_id LONG, "
					+ "player_name TEXT, "
					+ "single_points TEXT, "
					+ "team INTEGER, "
					+ "total_points TEXT, "
					+ "year INTEGER"
					+ ");");
					
			// Team Match Scout Player Match
			db.execSQL("CREATE TABLE team_match_scout_player_match "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "back_9 TEXT, "
					+ "front_9 TEXT, "
					+ "home_away TEXT, "
					+ "is_better_ball INTEGER, "				
					+ "match TEXT, "
					+ "opponent TEXT, "
					+ "opponent_score TEXT, "
					+ "opposing_team TEXT, "
					+ "partner TEXT, "
					+ "player_id LONG, "
					+ "player_name TEXT, "
					+ "qtr TEXT, "
					+ "team_name TEXT, "
					+ "total TEXT, "
					+ "week TEXT, "
					+ "win_loss TEXT"
					+ ");");
		// Version 17 step. The guard skips starts at 11 or below, whose clubs table was rebuilt in
		// the 10/11 step with assoc_affinity_id already in it. Starts 12 through 17 get the column
		// added here.
		case 17: 
			if (oldVersion > 11) {
				db.execSQL("ALTER TABLE clubs ADD COLUMN assoc_affinity_id LONG");
			}
		// Version 18 step. It adds the public-club columns to clubs and the extra alert columns to
		// club_alerts. Each group is guarded by the last step that rebuilt its table: clubs in
		// 10/11 and club_alerts in 13.
		case 18:
			// Club Public
			if (oldVersion > 11) {
				// Starts 12 through 18 add these three columns. Starts 9 to 11 skip them because
				// the clubs rebuild already included them.
				db.execSQL("ALTER TABLE clubs ADD COLUMN is_public INTEGER");
				db.execSQL("ALTER TABLE clubs ADD COLUMN url_registration TEXT");
				db.execSQL("ALTER TABLE clubs ADD COLUMN url_tee_times TEXT");
			}
			// oldVersion 14 adds all nine columns below, while oldVersion 13 skips them because
			// the version 13 step recreated club_alerts with them. Each ALTER runs separately, so
			// a column that already exists stops the upgrade at that statement and the transaction
			// rolls back.
			if (oldVersion > 13) {
			db.execSQL("ALTER TABLE club_alerts ADD COLUMN action TEXT");
			db.execSQL("ALTER TABLE club_alerts ADD COLUMN email TEXT");
			db.execSQL("ALTER TABLE club_alerts ADD COLUMN phone TEXT");
			db.execSQL("ALTER TABLE club_alerts ADD COLUMN club_name TEXT");
			db.execSQL("ALTER TABLE club_alerts ADD COLUMN club_location TEXT");
			db.execSQL("ALTER TABLE club_alerts ADD COLUMN distance_meters DOUBLE");
			db.execSQL("ALTER TABLE club_alerts ADD COLUMN latitude DOUBLE");
			db.execSQL("ALTER TABLE club_alerts ADD COLUMN longitude DOUBLE");
			db.execSQL("ALTER TABLE club_alerts ADD COLUMN priority INTEGER");
			}
		// Version 19 step. It is the last label, so every start from 9 to 19 ends here. It creates
		// association_links, which a store at 19 or below must not have yet, keyed on
		// link_assoc_id plus link_id.
		case 19:
			db.execSQL("CREATE TABLE association_links "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "link_id LONG, "
					+ "link_assoc_id LONG, "
					+ "link_cat_id LONG, "
					+ "link_name TEXT, "
					+ "link_url TEXT, "
					+ "cat_name TEXT, "
					+ "cat_seq INTEGER, "
					+ "seq INTEGER, "
					+ "is_ext INTEGER, "
					+ "UNIQUE (link_assoc_id, link_id) ON CONFLICT REPLACE"
					+ ");");			
		}
		
		// Runs only for starts below 9, which matched no label above. Those stores are not
		// migrated step by step but wiped and rebuilt, so all their rows are lost. For example,
		// oldVersion 5 drops every table and then onCreate builds the current schema.
		if (oldVersion < 9) {
			// dropAllTables must come first, because onCreate uses plain CREATE TABLE and would
			// throw on any table left behind. Its DROP TABLE IF EXISTS statements let it run over
			// a store that never had some of the newer tables.
			dropAllTables(db);
			// onCreate runs here inside the same upgrade transaction. The helper stores the new
			// version only after onUpgrade returns, just as after an in-place upgrade, so a
			// failure in any CREATE leaves the old store and version intact.
			this.onCreate(db);
		}
	}

	// Destroys all data and schema
	public void dropAllTables(SQLiteDatabase db) {
		// Drops each table that onCreate creates, one statement per table. IF EXISTS lets missing
		// tables pass without error. It recreates nothing, so a caller other than onUpgrade must
		// follow it with onCreate before these tables are read or written again. Called outside
		// the helper's callbacks, each statement commits on its own, so a failure partway leaves
		// some tables dropped. With no foreign keys declared, the order of drops does not matter.
		db.execSQL("DROP TABLE IF EXISTS association");
		db.execSQL("DROP TABLE IF EXISTS association_links");
		db.execSQL("DROP TABLE IF EXISTS golfer");
		db.execSQL("DROP TABLE IF EXISTS recent_score");
		db.execSQL("DROP TABLE IF EXISTS recent_course");
		db.execSQL("DROP TABLE IF EXISTS course");
		db.execSQL("DROP TABLE IF EXISTS tee");
		db.execSQL("DROP TABLE IF EXISTS handicap_history");
		db.execSQL("DROP TABLE IF EXISTS article");
		db.execSQL("DROP TABLE IF EXISTS ghin_alert");
		db.execSQL("DROP TABLE IF EXISTS social_item");
		db.execSQL("DROP TABLE IF EXISTS social_feed");
		db.execSQL("DROP TABLE IF EXISTS clubs");
		db.execSQL("DROP TABLE IF EXISTS club_alerts");
		db.execSQL("DROP TABLE IF EXISTS club_contacts");
		db.execSQL("DROP TABLE IF EXISTS club_links");
		db.execSQL("DROP TABLE IF EXISTS club_blacklists");
		db.execSQL("DROP TABLE IF EXISTS club_photos");
		db.execSQL("DROP TABLE IF EXISTS club_photo_tags");
		db.execSQL("DROP TABLE IF EXISTS forecasts");
		db.execSQL("DROP TABLE IF EXISTS weather_conditions");
		db.execSQL("DROP TABLE IF EXISTS handicap_card");
		db.execSQL("DROP TABLE IF EXISTS video");
		db.execSQL("DROP TABLE IF EXISTS gap_club");
		db.execSQL("DROP TABLE IF EXISTS gap_event");
		db.execSQL("DROP TABLE IF EXISTS team_match_club");
		db.execSQL("DROP TABLE IF EXISTS team_match_result");
		db.execSQL("DROP TABLE IF EXISTS team_match_result_by_club");
		db.execSQL("DROP TABLE IF EXISTS team_match_team");
		db.execSQL("DROP TABLE IF EXISTS team_match_schedule");
		db.execSQL("DROP TABLE IF EXISTS team_match_schedule_by_club");
		db.execSQL("DROP TABLE IF EXISTS team_match_pick_team");
		db.execSQL("DROP TABLE IF EXISTS team_match_scorecard");
		db.execSQL("DROP TABLE IF EXISTS team_match_challenge_result");
		db.execSQL("DROP TABLE IF EXISTS team_match_playoff_result");
		db.execSQL("DROP TABLE IF EXISTS team_match_playoff_scorecard");
		db.execSQL("DROP TABLE IF EXISTS team_match_senior_challenge_result");
		db.execSQL("DROP TABLE IF EXISTS team_match_senior_result");
		db.execSQL("DROP TABLE IF EXISTS team_match_senior_scorecard");
		db.execSQL("DROP TABLE IF EXISTS team_match_scout_player");
		db.execSQL("DROP TABLE IF EXISTS team_match_scout_player_match");
		// user_partner and user_favorite_course are the only tables keyed on owner_ghin_number.
		// The version steps in onUpgrade never touch them, so for this class they are cleared only
		// by this method.
		db.execSQL("DROP TABLE IF EXISTS user_partner");
		db.execSQL("DROP TABLE IF EXISTS user_favorite_course");		
		// Logged only after the last drop succeeds. When onUpgrade is the caller, onCreate runs
		// next, and its own message follows under the same tag.
		Log.i("GhinDB", "Database destroyed");
	}
}
