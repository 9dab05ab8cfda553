package com.velteza.android.ghin.data;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.util.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries the database for golfer records
 */
public class GolferLoader {
    /**
     * Queries the database for a golfer with the given fields
     * @param context the context used to query
     * @param ghinNumber the golfer's GHIN number
     * @param lastName the golfer's last name
     * @param golferAssocId the golfer's association id
     * @param golferClubId the golfer's club id
     * @param golferServiceId the golfer's service id
     * @return a golfer record, filled from the database when one is found
     */
    public static Golfer loadGolfer(final Context context, final String ghinNumber, final String lastName,
                                    final long golferAssocId, final long golferClubId,
                                    final long golferServiceId) {
        // Filtering applies only when both lastName and ghinNumber are non-empty. lastName gates
        // the filter but is not itself matched. Otherwise no conditions are added.
        QueryBuilder filter = new QueryBuilder();
        if(!TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(ghinNumber)) {
            // calling code passed us a specific golfer to fetch
            filter.add("ghin_number=?", new String[] { ghinNumber });
            filter.add("golfer_assoc_id=?", new String[] { Long.toString(golferAssocId)});
            filter.add("golfer_club_id=?", new String[] { Long.toString(golferClubId)});
            filter.add("golfer_service_id=?", new String[] { Long.toString(golferServiceId)});
        }

        Cursor c = context.getContentResolver().query(Golfer.golferUri, GolferColumns.GOLFER_COLUMNS,
                filter.getSelection(), filter.getSelectionArgs(), null);

        // The caller's keys are set first, so a missing row still returns a golfer carrying them.
        Golfer golfer = new Golfer();
        golfer.ghinNumber = ghinNumber;
        golfer.lastName = lastName;
        golfer.golferAssocId = golferAssocId;
        golfer.golferClubId = golferClubId;
        golfer.golferServiceId = golferServiceId;
        if(c != null) {
            if(c.moveToFirst()) {
                // Indexes follow the GolferColumns order.
                golfer.firstName = c.getString(0);
                golfer.lastName = c.getString(1);
                golfer.ghinNumber = c.getString(2);
                golfer.gender = c.getString(3);
                golfer.golferAssocId = c.getLong(4);
                golfer.golferAssocName = c.getString(5);
                golfer.isActive = 1 == c.getInt(6);
                golfer.hcpIndexValue = c.getFloat(7);
                golfer.hcpIndexDisplay = c.getString(8);
                golfer.indexType = c.getInt(9);
                golfer.type3 = 1 == c.getInt(10);
                golfer.memberType = c.getString(11);
                golfer.golferClubId = c.getLong(12);
                golfer.golferClubName = c.getString(13);
                golfer.golferServiceId = c.getLong(14);
                golfer.golferServiceName = c.getString(15);
                golfer.holes = c.getInt(16);
                golfer.tScoreCount = c.getInt(17);
                golfer.stateAbbr = c.getString(18);
                golfer.trendIndexDisplay = c.getString(19);
            }
            c.close();
        }
        return golfer;
    }

    /**
     * Loads a list of the current golfer's club memberships.
     * Only the golfer assoc and club id are fetched.
     * When no golfer is logged in, an empty list is returned
     * @param context the context used to query
     * @return a list of the club memberships
     */
    public static List loadCurrentGolferMemberships(final Context context) {
        // Each entry is a partial Golfer holding only the assoc and club ids.
        List clubs = new ArrayList<Golfer>();

        final Golfer loggedInGolfer = SessionSettings.getInstance(context).getGolfer(context, false);
        // No logged-in golfer, or one with an empty GHIN number, yields an empty list without
        // querying.
        if(loggedInGolfer != null && !TextUtils.isEmpty(loggedInGolfer.ghinNumber)) {
            Cursor c = context.getContentResolver().query(Golfer.golferUri,
                    new String[]{"golfer_assoc_id", "golfer_club_id"},
                    "ghin_number=?",
                    new String[]{loggedInGolfer.ghinNumber},
                    null);
            if (c != null) {
                if (c.moveToFirst()) {
                    // The do-while after moveToFirst reads every row exactly once and adds nothing
                    // for an empty cursor.
                    do {
                        Golfer membership = new Golfer();
                        membership.golferAssocId = c.getLong(0);
                        membership.golferClubId = c.getLong(1);
                        clubs.add(membership);
                    } while (c.moveToNext());
                }
                c.close();
            }
        }
        return clubs;
    }
}
