/*
 * Rebuilds Forecast objects from a Parcel through Forecast's Parcel constructor and allocates
 * Forecast arrays.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ForecastCreator implements Parcelable.Creator<Forecast> {

	@Override
	public Forecast createFromParcel(Parcel source) {
		return new Forecast(source);
	}

	@Override
	public Forecast[] newArray(int size) {
		return new Forecast[size];
	}
}
