/*
 * Rebuilds Association objects from a Parcel by calling Association's Parcel constructor, and
 * allocates Association arrays.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AssociationCreator implements Parcelable.Creator<Association> {

	@Override
	public Association createFromParcel(Parcel source) {
		return new Association(source);
	}

	@Override
	public Association[] newArray(int size) {
		return new Association[size];
	}

}
