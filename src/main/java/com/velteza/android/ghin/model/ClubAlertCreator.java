/*
 * Rebuilds ClubAlert objects from a Parcel through ClubAlert's Parcel constructor and allocates
 * ClubAlert arrays.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ClubAlertCreator implements Parcelable.Creator<ClubAlert> {

	@Override
	public ClubAlert createFromParcel(Parcel source) {
		return new ClubAlert(source);
	}

	@Override
	public ClubAlert[] newArray(int size) {
		return new ClubAlert[size];
	}

}
