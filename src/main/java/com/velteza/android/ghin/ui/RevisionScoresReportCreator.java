/*
 * Rebuilds RevisionScoresReport objects from a Parcel: each raw Creator callback hands off to a
 * typed helper using the report's Parcel constructor.
 */
package com.velteza.android.ghin.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class RevisionScoresReportCreator implements Parcelable.Creator {

	public RevisionScoresReport fromParcel(Parcel par) {
		return new RevisionScoresReport(par);
	}


	public RevisionScoresReport[] createArray(int i) {
		return new RevisionScoresReport[i];
	}


	@Override
	public Object createFromParcel(Parcel parcel) {
		return fromParcel(parcel);
	}


	/**
	 * Gives a typed array whose slots start null, ready to be filled.
	 */
	@Override
	public Object[] newArray(int i) {
		return createArray(i);
	}
}
