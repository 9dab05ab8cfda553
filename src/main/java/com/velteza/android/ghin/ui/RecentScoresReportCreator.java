/*
 * Rebuilds RecentScoresReport objects from a Parcel: each raw Creator callback hands off to a
 * typed helper using the report's Parcel constructor.
 */
package com.velteza.android.ghin.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class RecentScoresReportCreator implements Parcelable.Creator {

	public RecentScoresReport fromParcel(Parcel par) {
		return new RecentScoresReport(par);
	}


	public RecentScoresReport[] createArray(int i) {
		return new RecentScoresReport[i];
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
