/*
 * Rebuilds Tee objects from a Parcel through Tee's Parcel constructor and allocates Tee arrays.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TeeCreator implements Parcelable.Creator<Tee> {

	@Override
	public Tee createFromParcel(Parcel source) {
		return new Tee(source);
	}

	@Override
	public Tee[] newArray(int size) {
		return new Tee[size];
	}

}
