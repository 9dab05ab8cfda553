/*
 * Rebuilds ClubLink objects from a Parcel through ClubLink's Parcel constructor and allocates
 * ClubLink arrays.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ClubLinkCreator implements Parcelable.Creator<ClubLink> {

	@Override
	public ClubLink createFromParcel(Parcel source) {
		return new ClubLink(source);
	}

	@Override
	public ClubLink[] newArray(int size) {
		return new ClubLink[size];
	}

}
