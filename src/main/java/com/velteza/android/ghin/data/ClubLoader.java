/*
 * Reads one club row by ID from the content provider into a Club model. Columns are requested in
 * ClubColumns order and read by index, so the two must change together. A Club is returned in
 * every case: when no row matches or the query gives null, only clubId is set.
 */
package com.velteza.android.ghin.data;

import android.content.Context;
import android.database.Cursor;

import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.util.QueryBuilder;

public class ClubLoader {
    public static Club loadClub(Context context, long clubId) {
        QueryBuilder filter = new QueryBuilder();
        filter.add("club_id=?", new String[]{Long.toString(clubId)});
        Cursor c = context.getContentResolver().query(Club.contentUri, ClubColumns.CLUB_COLUMNS,
                filter.getSelection(), filter.getSelectionArgs(), null);
        // Created before the cursor is checked, so callers never get null; clubId is set up front
        // for the not-found case.
        Club club = new Club();
        club.clubId = clubId;
        if(c != null) {
            if(c.moveToFirst()) {
                club.clubId = c.getLong(0);
                club.ghinAssocId = c.getLong(1);
                club.ghinClubId = c.getLong(2);
                club.assocAffinityId = c.getLong(3);
                club.clubName = c.getString(4);
                club.imageUrl = c.getString(5);
                club.color = c.getString(6);
                club.theme = c.getInt(7);
                club.address1 = c.getString(8);
                club.address2 = c.getString(9);
                club.city = c.getString(10);
                club.state = c.getString(11);
                club.zip = c.getString(12);
                club.latitude = c.getDouble(13);
                club.longitude = c.getDouble(14);
                club.password = c.getString(15);
                club.reportingToken = c.getString(16);
                // Booleans are stored as integers, and only the value 1 reads as true; 0 or any
                // other number reads as false.
                club.photoEnabled = 1 == c.getInt(17);
                club.photoUserUploadEnabled = 1 == c.getInt(18);
                club.photoWelcomeMessage = c.getString(19);
                club.photoUploadBtn = c.getString(20);
                club.photoUploadDisclaimer = c.getString(21);
                club.photoRemoveDisclaimer = c.getString(22);
                // Index 32 is has_social; it is read out of sequence here but matches its position
                // in ClubColumns.
                club.hasSocial = 1 == c.getInt(32);
                club.betaKey = c.getString(23);

                club.enabled = 1 == c.getInt(24);
                club.welcomeMessage = c.getString(25);
                club.welcomeBtn1Title = c.getString(26);
                club.welcomeBtn1Link = c.getString(27);
                club.welcomeBtn2Title = c.getString(28);
                club.welcomeBtn2Link = c.getString(29);
                club.phone = c.getString(30);
                club.email = c.getString(31);

                club.isPublic = 1 == c.getInt(33);
                club.urlRegistration = c.getString(34);
                club.urlTeeTimes = c.getString(35);
            }
            // Closed whether or not a row was found.
            c.close();
        }
        return club;
    }
}
