/*
 * Serves the app's SQLite tables through Android's ContentProvider interface, keyed by URI path. A
 * static UriMatcher turns each path into a numeric code; getTableName maps the code to a table,
 * buildQuery wraps that table (or, for golfer/association, a golfer and association join) in a
 * QueryBuilder, and query, update and delete hand their selection to that builder, while insert
 * and bulkInsert write directly through SQLiteDatabase. onCreate must run first, because it builds
 * the matcher and the database helper that the other methods read. getType reports a directory
 * MIME type for each matched path.
 */
package com.velteza.android.ghin.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

import com.velteza.android.ghin.util.QueryBuilder;

public class GhinProvider extends ContentProvider {

    /**
     * Every matcher entry and CONTENT_URI are built on this authority; a URI with any other
     * authority matches nothing and is rejected by the lookups below.
     */
    private static final String AUTHORITY = "com.velteza.android.ncga.provider.GhinProvider";
    /**
     * Root URI that the model classes extend with appendPath; HandicapCard, for example, adds
     * handicap_card, which matches code 2400 and the handicap_card table.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Created once in onCreate; query opens a readable database through it and the write methods
     * open a writable one.
     */
    private GhinDatabaseHelper dbHelper;
    /**
     * Used only in query, to attach a notification uri to each returned cursor.
     */
    private ContentResolver contentResolver;

    /**
     * Static, so it is shared by all provider instances and built by whichever onCreate sees it
     * null; until then it is null and any lookup throws a NullPointerException.
     */
    private static UriMatcher uriMatcher = null;
    /**
     * Registers exact paths only, with no # or * wildcards, so a path such as golfer/5 gets
     * NO_MATCH (-1) and is rejected later. Codes step by 100 per table, and golfer/association
     * takes 301 as a variant of golfer's 300 that only buildQuery and getType handle.
     */
    private static UriMatcher buildUriMatcher( ) {

        UriMatcher matcher = new UriMatcher( UriMatcher.NO_MATCH );
        matcher.addURI( AUTHORITY, "association", 100 );
        matcher.addURI( AUTHORITY, "association_link", 200 );
        matcher.addURI( AUTHORITY, "golfer", 300 );
        matcher.addURI( AUTHORITY, "golfer/association", 301 );
        matcher.addURI( AUTHORITY, "recent_score", 400 );
        matcher.addURI( AUTHORITY, "recent_course", 500 );
        matcher.addURI( AUTHORITY, "course", 600 );
        matcher.addURI( AUTHORITY, "tee", 700 );
        matcher.addURI( AUTHORITY, "handicap_history", 800 );
        matcher.addURI( AUTHORITY, "article", 900 );
        matcher.addURI( AUTHORITY, "ghin_alert", 1000 );
        matcher.addURI( AUTHORITY, "social", 1100 );
        matcher.addURI( AUTHORITY, "social_feed", 1200 );
        matcher.addURI( AUTHORITY, "user_favorite_course", 1300 );
        matcher.addURI( AUTHORITY, "user_partner", 1400 );
        matcher.addURI( AUTHORITY, "club", 1500 );
        matcher.addURI( AUTHORITY, "club_alert", 1600 );
        matcher.addURI( AUTHORITY, "club_contact", 1700 );
        matcher.addURI( AUTHORITY, "club_link", 1800 );
        matcher.addURI( AUTHORITY, "club_blacklist", 1900 );
        matcher.addURI( AUTHORITY, "club_photo", 2000 );
        matcher.addURI( AUTHORITY, "club_photo_tag", 2100 );
        matcher.addURI( AUTHORITY, "forecast", 2200 );
        matcher.addURI( AUTHORITY, "weather_conditions", 2300 );
        matcher.addURI( AUTHORITY, "handicap_card", 2400 );
        matcher.addURI( AUTHORITY, "video", 2500 );
        matcher.addURI( AUTHORITY, "gap_club", 2600 );
        matcher.addURI( AUTHORITY, "gap_event", 2700 );
        matcher.addURI( AUTHORITY, "team_match_club", 2800 );
        matcher.addURI( AUTHORITY, "team_match_result", 2900 );
        matcher.addURI( AUTHORITY, "team_match_result_by_club", 3000 );
        matcher.addURI( AUTHORITY, "team_match_team", 3100 );
        matcher.addURI( AUTHORITY, "team_match_schedule", 3200 );
        matcher.addURI( AUTHORITY, "team_match_schedule_by_club", 3300 );
        matcher.addURI( AUTHORITY, "team_match_pick_team", 3400 );
        matcher.addURI( AUTHORITY, "team_match_scorecard", 3500 );
        matcher.addURI( AUTHORITY, "team_match_challenge_result", 3600 );
        matcher.addURI( AUTHORITY, "team_match_playoff_result", 3700 );
        matcher.addURI( AUTHORITY, "team_match_playoff_scorecard", 3800 );
        matcher.addURI( AUTHORITY, "team_match_senior_challenge_result", 3900 );
        matcher.addURI( AUTHORITY, "team_match_senior_result", 4000 );
        matcher.addURI( AUTHORITY, "team_match_senior_scorecard", 4100 );
        matcher.addURI( AUTHORITY, "team_match_scout_player", 4200 );
        matcher.addURI( AUTHORITY, "team_match_scout_player_match", 4300 );

        return matcher;
    }

    /**
     * Translates a matched code into its SQLite table name. Path and table names do not always
     * agree: association_link maps to association_links, social to social_item, club to clubs and
     * forecast to forecasts, so adding a table needs both a matcher line and a case here.
     */
    private String getTableName( Uri uri ) {

        String tableName;

        switch( uriMatcher.match( uri ) ) {
            case 100:   tableName = "association";  break;
            case 200:   tableName = "association_links";    break;
            case 300:   tableName = "golfer"; break;
            case 400:   tableName = "recent_score"; break;
            case 500:   tableName = "recent_course"; break;
            case 600:   tableName = "course"; break;
            case 700:   tableName = "tee"; break;
            case 800:   tableName = "handicap_history"; break;
            case 900:   tableName = "article"; break;
            case 1000:  tableName = "ghin_alert"; break;
            case 1100:  tableName = "social_item"; break;
            case 1200:  tableName = "social_feed"; break;
            case 1300:  tableName = "user_favorite_course"; break;
            case 1400:  tableName = "user_partner"; break;
            case 1500:  tableName = "clubs"; break;
            case 1600:  tableName = "club_alerts"; break;
            case 1700:  tableName = "club_contacts"; break;
            case 1800:  tableName = "club_links"; break;
            case 1900:  tableName = "club_blacklists"; break;
            case 2000:  tableName = "club_photos"; break;
            case 2100:  tableName = "club_photo_tags"; break;
            case 2200:  tableName = "forecasts"; break;
            case 2300:  tableName = "weather_conditions"; break;
            case 2400:  tableName = "handicap_card"; break;
            case 2500:  tableName = "video"; break;
            case 2600:  tableName = "gap_club"; break;
            case 2700:  tableName = "gap_event"; break;
            case 2800:   tableName = "team_match_club"; break;
            case 2900:   tableName = "team_match_result"; break;
            case 3000:   tableName = "team_match_result_by_club"; break;
            case 3100:   tableName = "team_match_team"; break;
            case 3200:   tableName = "team_match_schedule"; break;
            case 3300:   tableName = "team_match_schedule_by_club"; break;
            case 3400:   tableName = "team_match_pick_team"; break;
            case 3500:   tableName = "team_match_scorecard"; break;
            case 3600:   tableName = "team_match_challenge_result"; break;
            case 3700:   tableName = "team_match_playoff_result"; break;
            case 3800:   tableName = "team_match_playoff_scorecard"; break;
            case 3900:   tableName = "team_match_senior_challenge_result"; break;
            case 4000:   tableName = "team_match_senior_result"; break;
            case 4100:   tableName = "team_match_senior_scorecard"; break;
            case 4200:   tableName = "team_match_scout_player"; break;
            case 4300:   tableName = "team_match_scout_player_match"; break;
            // Reached for unmatched uris and for code 301, which has no single table; insert and
            // bulkInsert therefore throw for golfer/association, and query, update and delete
            // throw here for any unknown path through buildQuery.
            default:    throw new IllegalStateException("Unsupported uri " + uri );
        }

        return tableName;
    }

    /**
     * Chooses what the QueryBuilder works on: a plain table for every path except
     * golfer/association, which becomes a join. The same builder serves query, update and delete,
     * so for that path update and delete also run against the join source.
     */
    private QueryBuilder buildQuery( Uri uri ) {

        QueryBuilder builder = new QueryBuilder();
        QueryBuilder query;
        // The left outer join keeps golfers that have no matching association row, leaving the
        // association columns null in those rows.
        switch( uriMatcher.match( uri ) ) {
            // golfers joined with their association
            case 301:   query = builder.table( "golfer LEFT OUTER JOIN association ON golfer_assoc_id=assoc_id" )
                                .mapToTable( "_id", "association" );     break;
            // All other codes, including unmatched ones, go through getTableName, which throws for
            // an unknown path.
            default:    query = builder.table( getTableName( uri ) );         break;
        }

        return query;
    }

    /**
     * Writes all rows in one transaction, so the batch commits together or not at all. The count
     * is values.length only if every insertOrThrow succeeds; a SQLiteException on any row is
     * logged, leaves the transaction unmarked so endTransaction rolls back the earlier rows, and
     * yields 0. Example: three rows where the third breaks a constraint insert nothing and return
     * 0, not 2.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {

        // Resolved before the transaction opens, so an unknown path or golfer/association throws
        // without touching the database.
        String table = getTableName( uri );
        int insCount = 0;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        try {
            for( ContentValues cv : values )
                db.insertOrThrow( table, null, cv );
            // Set only after the loop finishes, so a partial batch never reports a count; an empty
            // array commits an empty transaction and returns 0.
            insCount = values.length;
            db.setTransactionSuccessful();
        } catch( SQLiteException e ) {
            Log.e( "GhinProvider", "Error on bulk insert for " + uri + " : " + e.getMessage() );
        } finally {
            // Runs on every exit, including exceptions other than SQLiteException that still
            // propagate to the caller, so the transaction is never left open.
            db.endTransaction();
        }

        return insCount;
    }

    /**
     * Passes the caller's where clause and arguments to the builder chosen by buildQuery and
     * returns whatever count its delete reports; unknown paths throw from buildQuery.
     */
    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        return buildQuery( uri )
                .where( where, whereArgs )
                .delete( db );
    }

    /**
     * Every matched path, including both golfer codes, reports a vnd.android.cursor.dir type, so
     * no path is declared as a single item. Paths from gap_club onward use the vnd.gapgolf subtype
     * prefix instead of vnd.ghin, for example vnd.android.cursor.dir/vnd.gapgolf.gap_club.
     */
    public String getType(Uri uri) {

        String typeDescriptor;

        switch (uriMatcher.match( uri )) {
            case 100:   typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.association";              break;
            case 200:   typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.assoc_link";               break;
            case 300:
            case 301:   typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.golfer";                   break;

            case 400:   typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.recent_score";             break;
            case 500:   typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.recent_course";            break;
            case 600:   typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.course";                   break;
            case 700:   typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.tee";                      break;
            case 800:   typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.handicap_history";         break;
            case 900:   typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.article";                  break;
            case 1000:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.ghin_alert";               break;
            case 1100:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.social_item";              break;
            case 1200:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.social_feed";              break;
            case 1300:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.user_favorite_course";     break;
            case 1400:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.user_partner";             break;
            case 1500:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.club";                     break;
            case 1600:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.club_alert";               break;
            case 1700:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.club_contact";             break;
            case 1800:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.club_link";                break;
            case 1900:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.club_blacklist";           break;
            case 2000:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.club_photo";               break;
            case 2100:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.club_photo_tag";           break;
            case 2200:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.forecast";                 break;
            case 2300:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.weather_conditions";       break;
            case 2400:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.handicap_card";            break;
            case 2500:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.ghin.video";                    break;
            case 2600:   typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.gapgolf.gap_club";             break;
            case 2700:   typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.gapgolf.gap_event";             break;
            case 2800:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.gapgolf.team_match_club";       break;
            case 2900:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.gapgolf.team_match_result";     break;
            case 3000:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.gapgolf.team_match_result_by_club"; break;
            case 3100:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.gapgolf.team_match_team";       break;
            case 3200:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.gapgolf.team_match_schedule";   break;
            case 3300:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.gapgolf.team_match_schedule_by_club"; break;
            case 3400:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.gapgolf.team_match_pick_team";  break;
            case 3500:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.gapgolf.team_match_scorecard";  break;
            case 3600:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.gapgolf.team_match_challenge_result"; break;
            case 3700:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.gapgolf.team_match_playoff_result"; break;
            case 3800:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.gapgolf.team_match_playoff_scorecard"; break;
            case 3900:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.gapgolf.team_match_senior_challenge_result"; break;
            case 4000:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.gapgolf.team_match_senior_result"; break;
            case 4100:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.gapgolf.team_match_senior_scorecard"; break;
            case 4200:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.gapgolf.team_match_scout_player"; break;
            case 4300:  typeDescriptor = "vnd.android.cursor.dir";
                        typeDescriptor += "/vnd.gapgolf.team_match_scout_player_match"; break;
            // Unlike getTableName, an unmatched path here throws IllegalArgumentException.
            default:    throw new IllegalArgumentException("Unsupported uri " + uri );
        }

        return typeDescriptor;
    }

    /**
     * Inserts one row with SQLiteDatabase.insert, which returns -1 instead of throwing on most
     * failures; that result is not read, and the caller gets back the same uri it passed in rather
     * than one naming the new row. golfer/association throws from getTableName.
     */
    public Uri insert(Uri uri, ContentValues values) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.insert( getTableName( uri ), null, values );

        return uri;
    }

    /**
     * Builds the database helper, content resolver and shared matcher under the instance lock,
     * each only if still null, so a repeated call keeps the existing objects. Returning true tells
     * Android the provider loaded.
     */
    public boolean onCreate() {

        synchronized( this ) {
            if( dbHelper == null )
                dbHelper = new GhinDatabaseHelper( getContext() );
            if( contentResolver == null )
                contentResolver = getContext().getContentResolver();
            if( uriMatcher == null )
                uriMatcher = buildUriMatcher();
        }

        return true;
    }

    /**
     * Opens a readable database, applies the selection through the builder chosen for the path,
     * and lets QueryBuilder apply projection and sort order. A golfer/association query reads from
     * the join, so projection and selection may name columns of either table.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        uriMatcher.match( uri );

        Cursor c = buildQuery( uri )
                .where( selection, selectionArgs )
                .query( db, projection, sortOrder );

        // Registering the request uri lets the cursor learn of changes when something calls
        // notifyChange on that uri; a null cursor is returned as is.
        if ( c != null)
            c.setNotificationUri( contentResolver, uri );

        return c;
    }

    /**
     * Follows the same route as delete: the builder from buildQuery receives the selection and the
     * new values, and its reported row count is returned.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        return buildQuery( uri )
                .where( selection, selectionArgs )
                .update( db, values );
    }
}
