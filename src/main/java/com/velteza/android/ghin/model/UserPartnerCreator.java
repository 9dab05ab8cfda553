/*
 * Rebuilds UserPartner objects from a Parcel by calling UserPartner's Parcel constructor, and
 * allocates UserPartner arrays.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserPartnerCreator implements Parcelable.Creator<UserPartner> {

	@Override
	public UserPartner createFromParcel(Parcel source) {
		return new UserPartner(source);
	}

	@Override
	public UserPartner[] newArray(int size) {
		return new UserPartner[size];
	}

}
