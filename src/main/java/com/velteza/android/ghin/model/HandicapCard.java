/*
 * Holds one handicap card's values and copies them into ContentValues under card_-prefixed column
 * names, for writing through the handicap_card path of GhinProvider, which maps to the
 * handicap_card table.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

import java.util.Date;

/**
 * Ghin handicap card
 */
public final class HandicapCard implements BaseColumns {
    public static final Uri CONTENT_URI = GhinProvider.CONTENT_URI.buildUpon().appendPath("handicap_card").build();

    public long assocId;
    public long clubId;
    public long serviceId;

    public String ghinNumber;
    public String localNumber;
    public String clubName;
    public String firstName;
    public String middleName;
    public String lastName;
    public String hcpIndexDisplay;
    public String optionDisplay;
    public String optionLabel;
    public int roundCount;
    /**
     * Starts at the epoch, so an unset date is stored as 0; assigning null makes toContentValues
     * throw on getTime.
     */
    public Date revisionDate = new Date(0);

    /**
     * Does nothing for a null cv; otherwise puts all fourteen fields, replacing any keys of the
     * same names already present.
     */
    public void toContentValues( ContentValues cv ) {

        if( cv != null ) {
            cv.put("card_assoc_id", assocId);
            cv.put("card_club_id", clubId);
            cv.put("card_service_id", serviceId);
            cv.put("card_ghin_number", ghinNumber);
            cv.put("card_local_number", localNumber);
            cv.put("card_club_name", clubName);
            cv.put("card_first_name", firstName);
            cv.put("card_middle_name", middleName);
            cv.put("card_last_name", lastName);
            cv.put("card_hcp_index_display", hcpIndexDisplay);
            cv.put("card_option_display", optionDisplay);
            cv.put("card_option_label", optionLabel);
            cv.put("card_round_count", roundCount);
            cv.put("card_revision_date", revisionDate.getTime());
        }
    }
}
