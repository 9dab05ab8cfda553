/*
 * Holds one forecast entry and passes it between Android components as a Parcel. An entry has a
 * text, an icon name, a start and end time, high and low temperatures, and precipitation, humidity
 * and wind speed values. It only converts to and from a Parcel. It does not override equals or
 * hashCode, so two forecasts are equal only when they are the same object.
 */
package com.velteza.android.ghin.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

import java.util.Date;

public final class Forecast implements Parcelable, BaseColumns
{
	public static final Uri contentUri = GhinProvider.CONTENT_URI.buildUpon().appendPath("forecast").build();

	public static final Parcelable.Creator CREATOR = new ForecastCreator();

	public long forecastId;
	public String forecastText;
	public String iconName;
	public Date forecastStart;
	public Date forecastEnd;
	public double highTemperature;
	public double lowTemperature;
	public int precipitation;
	public int humidity;
	public int windSpeed;
	
	/**
	 * Both dates start at epoch 0 instead of null, because writeToParcel calls getTime on them.
	 */
	public Forecast()
	{
		// Initialize dates
		forecastStart = new Date(0);
		forecastEnd = new Date(0);
	}
	
	/**
	 * Reads the fields in the order writeToParcel writes them: a long, two Strings, two long
	 * dates, two doubles and three ints.
	 */
	public Forecast(Parcel in)
	{
		forecastId = in.readLong();
		forecastText = in.readString();
		iconName = in.readString();
		forecastStart = new Date(in.readLong());
		forecastEnd = new Date(in.readLong());
		highTemperature = in.readDouble();
		lowTemperature = in.readDouble();
		precipitation = in.readInt();
		humidity = in.readInt();
		windSpeed = in.readInt();
	}

	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) 
	{
		out.writeLong(forecastId);
		out.writeString(forecastText);
		out.writeString(iconName);
		// Each date is written as epoch milliseconds, so both must be non-null at this point.
		out.writeLong(forecastStart.getTime());
		out.writeLong(forecastEnd.getTime());
		out.writeDouble(highTemperature);
		out.writeDouble(lowTemperature);
		out.writeInt(precipitation);
		out.writeInt(humidity);
		out.writeInt(windSpeed);
	}
}
