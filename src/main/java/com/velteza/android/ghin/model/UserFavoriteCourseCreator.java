/*
 * Rebuilds UserFavoriteCourse objects from a Parcel by calling UserFavoriteCourse's Parcel
 * constructor, and allocates UserFavoriteCourse arrays of the requested size.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserFavoriteCourseCreator implements Parcelable.Creator<UserFavoriteCourse> {

	@Override
	public UserFavoriteCourse createFromParcel(Parcel source) {
		return new UserFavoriteCourse(source);
	}

	@Override
	public UserFavoriteCourse[] newArray(int size) {
		return new UserFavoriteCourse[size];
	}

}
