/*
 * Rebuilds ClubPhotoTag objects from a Parcel by calling ClubPhotoTag's Parcel constructor, and
 * allocates ClubPhotoTag arrays.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ClubPhotoTagCreator implements Parcelable.Creator<ClubPhotoTag> {

	@Override
	public ClubPhotoTag createFromParcel(Parcel source) {
		return new ClubPhotoTag(source);
	}

	@Override
	public ClubPhotoTag[] newArray(int size) {
		return new ClubPhotoTag[size];
	}

}
