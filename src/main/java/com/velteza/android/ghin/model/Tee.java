/*
 * Holds one course tee with its ids, names and three pairs of rating and slope. The side field
 * picks which pair getRating, setRating, getSlope and setSlope use. The record converts to
 * ContentValues for storage under teeUri, round-trips through a Parcel, and can be copied.
 * RecentCourse and UserFavoriteCourse extend it, calling the Tee versions first and appending
 * their own value. equals and hashCode rest on the ids, side and gender only.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

public class Tee implements Parcelable, BaseColumns {

    public static final Uri teeUri = GhinProvider.CONTENT_URI.buildUpon()
            .appendPath("tee")
            .build();

    public long assocId;
    public long clubId;
    public long courseId;
    public long teeId;
    public long crpClubId;
    public long crpCourseId;
    public long crpTeeId;
    /**
     * Picks the value pair that the accessors use: 0 selects the 18 values, 1 the front 9, and 2
     * the back 9.
     */
    public int side;
    public String assocName;
    public String clubName;
    public String courseName;
    public String teeName;
    public float rating18;
    public float ratingFront9;
    public float ratingBack9;
    public int slope18;
    public int slopeFront9;
    public int slopeBack9;
    public String gender;
    public int displayOrder;
    public String stateAbbr;

    /**
     * side 0 selects the 18 values. The assignment only restates the Java default.
     */
    public Tee() {
        side = 0;
    }

    public Tee(Parcel p) {
        assocId = p.readLong();
        clubId = p.readLong();
        courseId = p.readLong();
        teeId = p.readLong();
        crpClubId = p.readLong();
        crpCourseId = p.readLong();
        crpTeeId = p.readLong();
        side = p.readInt();
        assocName = p.readString();
        clubName = p.readString();
        courseName = p.readString();
        teeName = p.readString();
        rating18 = p.readFloat();
        ratingFront9 = p.readFloat();
        ratingBack9 = p.readFloat();
        slope18 = p.readInt();
        slopeFront9 = p.readInt();
        slopeBack9 = p.readInt();
        gender = p.readString();
        displayOrder = p.readInt();
        stateAbbr = p.readString();
    }

    /**
     * Copies every field one by one. The String references are shared, which does not matter
     * because String is immutable. Subclass copy constructors chain to this one.
     */
    public Tee(Tee other) {
        this.assocId = other.assocId;
        this.clubId = other.clubId;
        this.courseId = other.courseId;
        this.teeId = other.teeId;
        this.crpClubId = other.crpClubId;
        this.crpCourseId = other.crpCourseId;
        this.crpTeeId = other.crpTeeId;
        this.side = other.side;
        this.assocName = other.assocName;
        this.clubName = other.clubName;
        this.courseName = other.courseName;
        this.teeName = other.teeName;
        this.rating18 = other.rating18;
        this.ratingFront9 = other.ratingFront9;
        this.ratingBack9 = other.ratingBack9;
        this.slope18 = other.slope18;
        this.slopeFront9 = other.slopeFront9;
        this.slopeBack9 = other.slopeBack9;
        this.gender = other.gender;
        this.displayOrder = other.displayOrder;
        this.stateAbbr = other.stateAbbr;
    }

    /**
     * Any side other than 1 or 2, including a value outside 0 to 2, returns rating18. For example,
     * side 1 with ratingFront9 set to 35.2 returns 35.2.
     */
    public float getRating() {
        float rating;
        switch(side) {
            case 0:
                rating = rating18;
                break;
            case 1:
                rating = ratingFront9;
                break;
            case 2:
                rating = ratingBack9;
                break;
            default:
                rating = rating18;
        }
        return rating;
    }

    /**
     * Writes only the field for the current side. For a side outside 0 to 2 nothing changes, while
     * getRating would then read rating18.
     */
    public void setRating(float rating) {
        switch(side) {
            case 0:
                rating18 = rating;
                break;
            case 1:
                ratingFront9 = rating;
                break;
            case 2:
                ratingBack9 = rating;
                break;
        }
    }

    /**
     * Uses the same selection as getRating: side 1 gives slopeFront9, side 2 gives slopeBack9, and
     * any other value gives slope18.
     */
    public int getSlope() {
        int slope;
        switch(side) {
            case 0:
                slope = slope18;
                break;
            case 1:
                slope = slopeFront9;
                break;
            case 2:
                slope = slopeBack9;
                break;
            default:
                slope = slope18;
        }
        return slope;
    }

    /**
     * Mirrors setRating, so an unknown side leaves all three slopes as they were.
     */
    public void setSlope(int slope) {
        switch(side) {
            case 0:
                slope18 = slope;
                break;
            case 1:
                slopeFront9 = slope;
                break;
            case 2:
                slopeBack9 = slope;
                break;
        }
    }

    /**
     * A null ContentValues is ignored. Subclasses call this first and then add their own column,
     * so a new Tee column also appears in every subclass row.
     */
    public void toContentValues(ContentValues v) {
        if (null != v) {
            v.put("assoc_id", assocId);
            v.put("club_id", clubId);
            v.put("course_id", courseId);
            v.put("tee_id", teeId);
            v.put("crp_club_id", crpClubId);
            v.put("crp_course_id", crpCourseId);
            v.put("crp_tee_id", crpTeeId);
            v.put("side", side);
            v.put("assoc_name", assocName);
            v.put("club_name", clubName);
            v.put("course_name", courseName);
            v.put("tee_name", teeName);
            v.put("rating_18", rating18);
            v.put("rating_front_9", ratingFront9);
            v.put("rating_back_9", ratingBack9);
            v.put("slope_18", slope18);
            v.put("slope_front_9", slopeFront9);
            v.put("slope_back_9", slopeBack9);
            v.put("gender", gender);
            v.put("display_order", displayOrder);
            v.put("state_abbr", stateAbbr);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Equality rests on the seven ids, side and gender, where null equals only null. Names,
     * ratings, slopes, displayOrder and stateAbbr do not count. Because side is compared, the same
     * tee with side 1 and with side 0 gives two different values. getClass() must match, so a Tee
     * never equals a subclass instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Tee tee = (Tee) o;

        return assocId == tee.assocId &&
                clubId == tee.clubId &&
                courseId == tee.courseId &&
                crpClubId == tee.crpClubId &&
                crpCourseId == tee.crpCourseId &&
                crpTeeId == tee.crpTeeId &&
                !(gender != null ? !gender.equals(tee.gender) : tee.gender != null) &&
                side == tee.side &&
                teeId == tee.teeId;

    }

    /**
     * Hashes the same nine fields as equals, folding each long as high word XOR low word. For
     * example, a teeId of 5 contributes 5 because its high word is 0.
     */
    @Override
    public int hashCode() {
        int result = 31 + (int)(assocId ^ (assocId >>> 32));
        result = 31 * result + (int)(clubId ^ (clubId >>> 32));
        result = 31 * result + (int)(courseId ^ (courseId >>> 32));
        result = 31 * result + (int)(crpClubId ^ (crpClubId >>> 32));
        result = 31 * result + (int)(crpCourseId ^ (crpCourseId >>> 32));
        result = 31 * result + (int)(crpTeeId ^ (crpTeeId >>> 32));
        result = 31 * result + (gender != null ? gender.hashCode() : 0);
        result = 31 * result + side;
        result = 31 * result + (int)(teeId ^ (teeId >>> 32));
        return result;
    }

    /**
     * The order must match the Parcel constructor exactly. Subclasses append their own field after
     * this call, so the Tee fields come first in their parcels.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(assocId);
        dest.writeLong(clubId);
        dest.writeLong(courseId);
        dest.writeLong(teeId);
        dest.writeLong(crpClubId);
        dest.writeLong(crpCourseId);
        dest.writeLong(crpTeeId);
        dest.writeInt(side);
        dest.writeString(assocName);
        dest.writeString(clubName);
        dest.writeString(courseName);
        dest.writeString(teeName);
        dest.writeFloat(rating18);
        dest.writeFloat(ratingFront9);
        dest.writeFloat(ratingBack9);
        dest.writeInt(slope18);
        dest.writeInt(slopeFront9);
        dest.writeInt(slopeBack9);
        dest.writeString(gender);
        dest.writeInt(displayOrder);
        dest.writeString(stateAbbr);
    }

    public static final Parcelable.Creator CREATOR = new TeeCreator();
}
