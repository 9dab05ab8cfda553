/*
 * Rebuilds RecentScoresByCourseTeeReport objects from a Parcel: the raw Creator callbacks return
 * Object, so each delegates to a typed helper that calls the report's Parcel constructor or
 * allocates arrays.
 */
package com.velteza.android.ghin.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class RecentScoresByCourseTeeReportCreator implements Parcelable.Creator {

	public RecentScoresByCourseTeeReport fromParcel(Parcel par) {
		return new RecentScoresByCourseTeeReport(par);
	}


	public RecentScoresByCourseTeeReport[] createArray(int i) {
		return new RecentScoresByCourseTeeReport[i];
	}


	@Override
	public Object createFromParcel(Parcel parcel) {
		return fromParcel(parcel);
	}


	@Override
	public Object[] newArray(int i) {
		return createArray(i);
	}
}
