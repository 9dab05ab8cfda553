/*
 * Adds the owner's ghinNumber to a Tee record, stored under userFavoriteCourseUri. Every path runs
 * the Tee version first and then handles ownerGhinNumber. The owner therefore comes last in a
 * Parcel and is read last by the Parcel constructor. Equality is inherited from Tee and ignores
 * the owner.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.velteza.android.ghin.provider.GhinProvider;

public final class UserFavoriteCourse extends Tee {

    public static final Uri userFavoriteCourseUri = GhinProvider.CONTENT_URI.buildUpon()
            .appendPath("user_favorite_course")
            .build();

    public String ownerGhinNumber;

    public UserFavoriteCourse() {
    }

    public UserFavoriteCourse(Parcel p) {
        super(p);
        ownerGhinNumber = p.readString();
    }

    public UserFavoriteCourse(UserFavoriteCourse other) {
        super(other);
        ownerGhinNumber = other.ownerGhinNumber;
    }

    /**
     * Builds a favourite from any Tee by copying only the Tee fields. If the source is a
     * RecentCourse, its ghinNumber is not carried over.
     */
    public UserFavoriteCourse(String ownerGhinNumber, Tee tee) {
        super(tee);
        this.ownerGhinNumber = ownerGhinNumber;
    }

    @Override
    public void toContentValues(ContentValues v) {
        super.toContentValues(v);
        if (null != v) {
            v.put("owner_ghin_number", ownerGhinNumber);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(ownerGhinNumber);
    }

    public static final Parcelable.Creator CREATOR = new UserFavoriteCourseCreator();
}
