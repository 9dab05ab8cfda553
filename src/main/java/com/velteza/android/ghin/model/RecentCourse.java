/*
 * Adds a ghinNumber to a Tee record, stored under recentCourseUri. Every path runs the Tee version
 * first and then handles ghinNumber. In a Parcel it therefore follows all Tee fields, and the
 * Parcel constructor reads it last.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.velteza.android.ghin.provider.GhinProvider;

/**
 * Equality and hashing are inherited from Tee, so two recent courses that differ only in
 * ghinNumber compare equal.
 */
public final class RecentCourse extends Tee {

    public static final Uri recentCourseUri = GhinProvider.CONTENT_URI.buildUpon()
            .appendPath("recent_course")
            .build();

    public String ghinNumber;

    public RecentCourse() {
    }

    public RecentCourse(Parcel p) {
        super(p);
        ghinNumber = p.readString();
    }

    public RecentCourse(RecentCourse other) {
        super(other);
        ghinNumber = other.ghinNumber;
    }

    @Override
    public void toContentValues(ContentValues v) {
        super.toContentValues(v);
        if (null != v) {
            v.put("ghin_number", ghinNumber);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(ghinNumber);
    }

    public static final Parcelable.Creator CREATOR = new RecentCourseCreator();
}
