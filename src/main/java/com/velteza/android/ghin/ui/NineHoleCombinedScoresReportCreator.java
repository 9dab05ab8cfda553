/*
 * Parcelable.Creator for NineHoleCombinedScoresReport. createFromParcel builds a report through
 * its Parcel constructor, and newArray returns a report array of the requested length, each
 * through a typed helper.
 */
package com.velteza.android.ghin.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class NineHoleCombinedScoresReportCreator implements Parcelable.Creator {

	public NineHoleCombinedScoresReport fromParcel(Parcel par) {
		return new NineHoleCombinedScoresReport(par);
	}


	public NineHoleCombinedScoresReport[] createArray(int i) {
		return new NineHoleCombinedScoresReport[i];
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
