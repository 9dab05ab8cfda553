/*
 * Rebuilds ClubBlacklist objects from a Parcel by calling ClubBlacklist's Parcel constructor, and
 * allocates ClubBlacklist arrays.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ClubBlacklistCreator implements Parcelable.Creator<ClubBlacklist> {

	@Override
	public ClubBlacklist createFromParcel(Parcel source) {
		return new ClubBlacklist(source);
	}

	@Override
	public ClubBlacklist[] newArray(int size) {
		return new ClubBlacklist[size];
	}

}
