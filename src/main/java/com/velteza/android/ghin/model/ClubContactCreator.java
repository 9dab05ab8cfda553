/*
 * Rebuilds ClubContact objects from a Parcel by calling ClubContact's Parcel constructor, and
 * allocates ClubContact arrays.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ClubContactCreator implements Parcelable.Creator<ClubContact> {

	@Override
	public ClubContact createFromParcel(Parcel source) {
		return new ClubContact(source);
	}

	@Override
	public ClubContact[] newArray(int size) {
		return new ClubContact[size];
	}

}
