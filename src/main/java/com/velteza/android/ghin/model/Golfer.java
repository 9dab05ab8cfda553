/*
 * Holds one golfer's identity, handicap index and membership details. It converts them to
 * ContentValues for storage under golferUri and round-trips them through a Parcel, where the
 * constructor must read the 23 values in the order writeToParcel writes them. Booleans become 1 or
 * 0 in both paths, and revisionDate becomes epoch milliseconds. equals and hashCode use only
 * ghinNumber, isActive and the association, club and service ids, so lists and sets treat golfers
 * as the same when those match.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

import java.util.Date;

public class Golfer implements Parcelable, BaseColumns {

    /**
     * Both URIs extend the provider's base URI, and associationUri nests one level deeper, giving
     * base/golfer/association.
     */
    public static final Uri golferUri = GhinProvider.CONTENT_URI.buildUpon()
            .appendPath("golfer")
            .build();

    public static final Uri associationUri = golferUri.buildUpon()
            .appendPath("association")
            .build();

    public String ghinNumber;
    public String firstName;
    public String lastName;
    public String stateAbbr;
    public String gender;
    public float hcpIndexValue;
    public String hcpIndexDisplay;
    public String trendIndexDisplay;
    public Date revisionDate;
    public long golferAssocId;
    public String golferAssocName;
    public long golferClubId;
    public String golferClubName;
    public long golferServiceId;
    public String golferServiceName;
    public int holes;
    public String memberType;
    public boolean type3;
    public int indexType;
    public String clubType;
    public int tScoreCount;
    public boolean isActive;
    public boolean nameStateSearch;

    /**
     * revisionDate starts at the epoch so the getTime() calls in both write paths never meet null,
     * and gender starts as "U". Every other field keeps its Java default.
     */
    public Golfer() {
        revisionDate = new Date(0);
        gender = "U";
    }

    public Golfer(Parcel p) {
        ghinNumber = p.readString();
        firstName = p.readString();
        lastName = p.readString();
        stateAbbr = p.readString();
        gender = p.readString();
        hcpIndexValue = p.readFloat();
        hcpIndexDisplay = p.readString();
        trendIndexDisplay = p.readString();
        revisionDate = new Date(p.readLong());
        golferAssocId = p.readLong();
        golferAssocName = p.readString();
        golferClubId = p.readLong();
        golferClubName = p.readString();
        golferServiceId = p.readLong();
        golferServiceName = p.readString();
        holes = p.readInt();
        memberType = p.readString();
        // Booleans cross the Parcel as ints. Only 1 reads back as true, which matches the 1 or 0
        // that writeToParcel writes.
        type3 = 1 == p.readInt();
        indexType = p.readInt();
        clubType = p.readString();
        tScoreCount = p.readInt();
        isActive = 1 == p.readInt();
        nameStateSearch = 1 == p.readInt();
    }

    /**
     * A null ContentValues is skipped. Booleans are stored as 1 or 0, revisionDate as epoch
     * milliseconds, and hcpIndexValue as a float.
     */
    public void toContentValues(ContentValues v) {
        if (null != v) {
            v.put("ghin_number", ghinNumber);
            v.put("first_name", firstName);
            v.put("last_name", lastName);
            v.put("state_abbr", stateAbbr);
            v.put("gender", gender);
            v.put("hcp_index_value", hcpIndexValue);
            v.put("hcp_index_display", hcpIndexDisplay);
            v.put("trend_index_display", trendIndexDisplay);
            v.put("revision_date", revisionDate.getTime());
            v.put("golfer_assoc_id", golferAssocId);
            v.put("golfer_assoc_name", golferAssocName);
            v.put("golfer_club_id", golferClubId);
            v.put("golfer_club_name", golferClubName);
            v.put("golfer_service_id", golferServiceId);
            v.put("golfer_service_name", golferServiceName);
            v.put("holes", holes);
            v.put("member_type", memberType);
            v.put("type_3", type3 ? 1 : 0);
            v.put("index_type", indexType);
            v.put("club_type", clubType);
            v.put("t_score_count", tScoreCount);
            v.put("is_active", isActive ? 1 : 0);
            v.put("name_state_search", nameStateSearch ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two golfers are equal when isActive, ghinNumber (where null equals only null) and the
     * association, club and service ids all match. Names, index values and the remaining fields
     * are ignored. getClass() must match exactly, so a subclass instance never equals a plain
     * Golfer.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Golfer golfer = (Golfer) o;

        return isActive == golfer.isActive &&
               golferAssocId == golfer.golferAssocId &&
               golferClubId == golfer.golferClubId &&
               !(ghinNumber != null ? !ghinNumber.equals(golfer.ghinNumber) : golfer.ghinNumber != null) &&
               golferServiceId == golfer.golferServiceId;

    }

    /**
     * Hashes the same five fields as equals, so equal golfers hash alike. Each long is folded to
     * an int as high word XOR low word, and isActive adds 1231 or 1237. With every id zero,
     * ghinNumber null and isActive false, the value runs 31+1237=1268, then 39308, 1218548,
     * 37774988 and finally 1171024628.
     */
    @Override
    public int hashCode() {
        int result = 31 + (isActive ? 1231 : 1237);
        result = 31 * result + (int)(golferAssocId ^ (golferAssocId >>> 32));
        result = 31 * result + (int)(golferClubId ^ (golferClubId >>> 32));
        result = 31 * result + (ghinNumber != null ? ghinNumber.hashCode() : 0);
        result = 31 * result + (int)(golferServiceId ^ (golferServiceId >>> 32));
        return result;
    }

    /**
     * Writes in exactly the order the Parcel constructor reads. Adding or moving a field means
     * changing both places together, or every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ghinNumber);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(stateAbbr);
        dest.writeString(gender);
        dest.writeFloat(hcpIndexValue);
        dest.writeString(hcpIndexDisplay);
        dest.writeString(trendIndexDisplay);
        dest.writeLong(revisionDate.getTime());
        dest.writeLong(golferAssocId);
        dest.writeString(golferAssocName);
        dest.writeLong(golferClubId);
        dest.writeString(golferClubName);
        dest.writeLong(golferServiceId);
        dest.writeString(golferServiceName);
        dest.writeInt(holes);
        dest.writeString(memberType);
        dest.writeInt(type3 ? 1 : 0);
        dest.writeInt(indexType);
        dest.writeString(clubType);
        dest.writeInt(tScoreCount);
        dest.writeInt(isActive ? 1 : 0);
        dest.writeInt(nameStateSearch ? 1 : 0);
    }

    public static final Parcelable.Creator CREATOR = new GolferCreator();
}
