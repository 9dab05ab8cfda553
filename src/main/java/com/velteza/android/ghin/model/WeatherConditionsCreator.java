/*
 * Rebuilds WeatherConditions objects from a Parcel by calling WeatherConditions' Parcel
 * constructor, and allocates WeatherConditions arrays.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WeatherConditionsCreator implements Parcelable.Creator<WeatherConditions> {

	@Override
	public WeatherConditions createFromParcel(Parcel source) {
		return new WeatherConditions(source);
	}

	@Override
	public WeatherConditions[] newArray(int size) {
		return new WeatherConditions[size];
	}

}
