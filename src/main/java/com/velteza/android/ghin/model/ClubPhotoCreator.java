/*
 * Rebuilds ClubPhoto objects from a Parcel through ClubPhoto's Parcel constructor and allocates
 * ClubPhoto arrays.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ClubPhotoCreator implements Parcelable.Creator<ClubPhoto> {

	@Override
	public ClubPhoto createFromParcel(Parcel source) {
		return new ClubPhoto(source);
	}

	@Override
	public ClubPhoto[] newArray(int size) {
		return new ClubPhoto[size];
	}

}
