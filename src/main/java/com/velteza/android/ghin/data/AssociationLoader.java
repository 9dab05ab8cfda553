package com.velteza.android.ghin.data;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.velteza.android.ghin.model.Association;
import com.velteza.android.ncga.R;

/**
 * This class loads association records from the database.
 */
public class AssociationLoader {
    /**
     * Loads an association record from the database if one exists, otherwise null.
     * @param context the context used to query
     * @param assocId the assocId of the record to load
     * @return the record load or null
     */
    public static Association loadAssociation(Context context, long assocId) {
        // Stays null when the cursor is null or has no matching row.
        Association association = null;
        String[] filter = {Long.toString(assocId)};
        // Column indexes below follow the order of ConfigColumns.CONTENT_COLUMNS, not the order of
        // the fields here. For example, ga_id is the 31st name, so it is read at index 30.
        Cursor c = context.getContentResolver().query(Association.contentUri, ConfigColumns.CONTENT_COLUMNS, "assoc_id=?", filter, null);
        if(c != null) {
            // Only the first matching row is read; any further rows with the same assocId are
            // ignored.
            if(c.moveToFirst()) {
                association = new Association();
                association.assocId = assocId;
                association.gaId = c.getLong(30);
                association.gaName = c.getString(2);
                association.abbr = c.getString(23);
                association.contentVersion = c.getInt(0);
                association.contentFilename = c.getString(1);
                association.urlMagazine = c.getString(3);
                association.urlNews = c.getString(4);
                association.urlResults = c.getString(5);
                association.urlPairings = c.getString(6);
                association.urlCalendar = c.getString(7);
                association.urlEnterTournament = c.getString(8);
                association.urlForgotTpp = c.getString(9);
                association.urlRegisterTpp = c.getString(10);
                association.urlTerms = c.getString(11);
                association.urlPrivacy = c.getString(12);
                association.urlAbout = c.getString(13);
                association.urlContact = c.getString(14);
                association.contactEmail = c.getString(15);
                association.contactSubject = c.getString(16);
                association.bannerAdFilename = c.getString(17);
                association.marketMsg = c.getString(18);
                association.urlMarket = c.getString(19);
                association.marketName = c.getString(20);
                association.urlTeeTimes = c.getString(21);
                // Flag columns are true only when the stored value is exactly 1. Any other number,
                // such as 0 or 2, reads as false.
                association.androidWidgetSupport = 1 == c.getInt(22);
                association.reportingToken = c.getString(24);

                association.hasUsga = 1 == c.getInt(25);
                association.hasNews = 1 == c.getInt(26);
                association.hasResults = 1 == c.getInt(27);
                association.hasSocial = 1 == c.getInt(28);
                association.hasClubs = 1 == c.getInt(29);

                association.logoLargeUrl = c.getString(31);
                association.logoSmallUrl = c.getString(32);
                association.backgroundColor = c.getString(33);
                association.adVersion = c.getInt(34);
                association.adBannerUrl = c.getString(35);
                association.adClickUrl = c.getString(36);
                association.magazineDescription = c.getString(37);
            }
            c.close();
        }
        return association;
    }

    /**
     * Attempts to load the given assocId and if that is missing, loads the SRGA fallback.
     * If both are missing, a record is created with minimum info set.
     * @param context the context used to query
     * @param assocId the id to load
     * @param fallbackId the id to load if assocId is not found
     * @return the loaded or created record
     */
    public static Association loadAssociationWithFallback(Context context, long assocId, long fallbackId) {
        // try the default, and then the local SRGA
        Association association = loadAssociation(context, assocId);
        // A negative fallbackId ends the chain. The recursive call passes -1, so at most one
        // fallback lookup runs before a placeholder is built.
        if(association == null) {
            if(fallbackId >= 0) {
                // load local SRGA
                association = loadAssociationWithFallback(context, fallbackId, -1);
                // With -1 as the fallback, the recursive call never returns null. A missing
                // fallback row yields the placeholder, which gets the same defaults again.
                if(association != null) {
                    // use default abbreviation and name
                    association.abbr = context.getString(R.string.default_assoc_abbr);
                    association.gaName = context.getString(R.string.default_assoc_name);
                }
            }
            else {
                Log.w("Ghin", "Missing SRGA");

                // create an association
                association = new Association();
                // The placeholder has only assocId 0, the default abbreviation and name, and
                // contentVersion -1. Every other field keeps its default.
                association.assocId = 0;
                association.abbr = context.getString(R.string.default_assoc_abbr);
                association.gaName = context.getString(R.string.default_assoc_name);

                // set the content version to -1
                association.contentVersion = -1;
            }
        }
        return association;
    }
}
