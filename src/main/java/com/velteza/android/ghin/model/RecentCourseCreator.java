/*
 * Lets Android rebuild RecentCourse objects from a Parcel through RecentCourse's Parcel
 * constructor and allocate RecentCourse arrays of null slots.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RecentCourseCreator implements Parcelable.Creator<RecentCourse> {
    public RecentCourse createFromParcel(Parcel in) {
        return new RecentCourse(in);
    }

    public RecentCourse[] newArray(int size) {
        return new RecentCourse[size];
    }
}
