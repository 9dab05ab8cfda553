/*
 * Rebuilds AssociationLink objects from a Parcel by calling AssociationLink's Parcel constructor,
 * and allocates AssociationLink arrays of a given size.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AssociationLinkCreator implements Parcelable.Creator<AssociationLink> {

	@Override
	public AssociationLink createFromParcel(Parcel source) {
		return new AssociationLink(source);
	}

	@Override
	public AssociationLink[] newArray(int size) {
		return new AssociationLink[size];
	}

}
