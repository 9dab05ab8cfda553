/*
 * Rebuilds Club objects from a Parcel through Club's Parcel constructor and allocates Club arrays.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ClubCreator implements Parcelable.Creator<Club> {

	@Override
	public Club createFromParcel(Parcel source) {
		return new Club(source);
	}

	@Override
	public Club[] newArray(int size) {
		return new Club[size];
	}

}
