/*
 * Holds one dated handicap value for a golfer, keyed by ghinNumber and the association, club and
 * service ids. It converts the record to ContentValues for storage under handicapHistoryUri and
 * round-trips it through a Parcel. The Parcel constructor must read the seven values in the order
 * writeToParcel writes them. revisionDate is carried as epoch milliseconds in both paths.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

import java.util.Date;

public class HandicapHistory implements Parcelable, BaseColumns {

    public static final Uri handicapHistoryUri = GhinProvider.CONTENT_URI.buildUpon()
            .appendPath("handicap_history")
            .build();

    public String ghinNumber;
    public float handicapValue;
    public String display;
    public Date revisionDate;
    public long golferAssocId;
    public long golferClubId;
    public long golferServiceId;

    /**
     * revisionDate starts at the epoch because both write paths call getTime() on it without a
     * null check.
     */
    public HandicapHistory() {
        revisionDate = new Date(0);
    }

    public HandicapHistory(Parcel p) {
        ghinNumber = p.readString();
        handicapValue = p.readFloat();
        display = p.readString();
        revisionDate = new Date(p.readLong());
        golferAssocId = p.readLong();
        golferClubId = p.readLong();
        golferServiceId = p.readLong();
    }

    /**
     * A null ContentValues is ignored. handicapValue is stored under the column "value" rather
     * than under its field name.
     */
    public void toContentValues(ContentValues v) {
        if (null != v) {
            v.put("ghin_number", ghinNumber);
            v.put("value", handicapValue);
            v.put("display", display);
            v.put("revision_date", revisionDate.getTime());
            v.put("golfer_assoc_id", golferAssocId);
            v.put("golfer_club_id", golferClubId);
            v.put("golfer_service_id", golferServiceId);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ghinNumber);
        dest.writeFloat(handicapValue);
        dest.writeString(display);
        dest.writeLong(revisionDate.getTime());
        dest.writeLong(golferAssocId);
        dest.writeLong(golferClubId);
        dest.writeLong(golferServiceId);
    }

    public static final Parcelable.Creator CREATOR = new HandicapHistoryCreator();
}
