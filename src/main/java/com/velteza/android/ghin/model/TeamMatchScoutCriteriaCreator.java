/*
 * Rebuilds TeamMatchScoutCriteria objects from a Parcel by calling that class's Parcel
 * constructor, and allocates TeamMatchScoutCriteria arrays of the requested size.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TeamMatchScoutCriteriaCreator implements Parcelable.Creator<TeamMatchScoutCriteria> {

	@Override
	public TeamMatchScoutCriteria createFromParcel(Parcel source) {
		return new TeamMatchScoutCriteria(source);
	}

	@Override
	public TeamMatchScoutCriteria[] newArray(int size) {
		return new TeamMatchScoutCriteria[size];
	}

}
