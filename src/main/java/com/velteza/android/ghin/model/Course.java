/*
 * Holds one course from a course search and moves it between Android components as a Parcelable or
 * into a ContentValues row. The Parcel constructor and writeToParcel must keep the same field
 * order, five longs then five strings, since the Parcel carries no field names. toContentValues
 * writes every field except location to its column.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

/**
 * A course found by a course search, identified by its GHIN ids (assoc, club, course) and its CRP
 * ids. Its tees are fetched separately.
 */
public class Course implements Parcelable, BaseColumns {

    /**
     * Content URI for course rows, the GhinProvider authority URI with path "course" appended.
     */
    public static final Uri courseUri = GhinProvider.CONTENT_URI.buildUpon()
            .appendPath("course")
            .build();

    public long assocId;
    public long clubId;
    public long courseId;
    public long crpClubId;
    public long crpCourseId;
    public String assocName;
    public String clubName;
    public String courseName;
    public String stateAbbr;
    public String location;

    public Course() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    public Course(Parcel p) {
        // Each read consumes the next value in the Parcel, so reordering any line here without the
        // same change in writeToParcel shifts every later field.
        assocId = p.readLong();
        clubId = p.readLong();
        courseId = p.readLong();
        crpClubId = p.readLong();
        crpCourseId = p.readLong();
        assocName = p.readString();
        clubName = p.readString();
        courseName = p.readString();
        stateAbbr = p.readString();
        location = p.readString();
    }

    /**
     * A null target is ignored. stateAbbr goes to the state column; location has no column.
     */
    public void toContentValues(ContentValues v) {
        // Leaves the target unchanged when it is null, without throwing.
        if (null != v) {
            v.put("assoc_id", assocId);
            v.put("club_id", clubId);
            v.put("course_id", courseId);
            v.put("crp_club_id", crpClubId);
            v.put("crp_course_id", crpCourseId);
            v.put("assoc_name", assocName);
            v.put("club_name", clubName);
            v.put("course_name", courseName);
            v.put("state", stateAbbr);
        }
    }

    @Override
    public int describeContents() {
        // Zero because the object carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five longs first, then five strings, the order the Parcel constructor reads them back.
        dest.writeLong(assocId);
        dest.writeLong(clubId);
        dest.writeLong(courseId);
        dest.writeLong(crpClubId);
        dest.writeLong(crpCourseId);
        dest.writeString(assocName);
        dest.writeString(clubName);
        dest.writeString(courseName);
        dest.writeString(stateAbbr);
        dest.writeString(location);
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels a Course.
     */
    public static final Parcelable.Creator CREATOR = new CourseCreator();
}
