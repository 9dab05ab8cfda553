/*
 * Rebuilds Course objects from a Parcel through Course's Parcel constructor and allocates Course
 * arrays.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CourseCreator implements Parcelable.Creator<Course> {

	@Override
	public Course createFromParcel(Parcel source) {
		return new Course(source);
	}

	@Override
	public Course[] newArray(int size) {
		return new Course[size];
	}

}
