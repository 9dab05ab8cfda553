/*
 * Holds one set of weather readings keyed by weatherClubId and copies it into a Parcel or
 * ContentValues. The readings are a summary, icon and info URLs, a time, coordinates, dew point,
 * humidity, temperature, wind, pressure and visibility. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them. WeatherConditionsCreator uses that constructor to
 * rebuild instances.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

import java.util.Date;

public final class WeatherConditions implements Parcelable, BaseColumns {

	public static final Parcelable.Creator<WeatherConditions> CREATOR = new WeatherConditionsCreator();
	public static final Uri contentUri = GhinProvider.CONTENT_URI.buildUpon().appendPath("weather_conditions").build();

	public long weatherClubId;
	public String summary;
	public String iconUrl;
	public String moreInfo;
	public Date time;
	public double weatherLat;
	public double weatherLon;
	public int dewPoint;
	public int humidity;
	public int temp;
	public int windDirection;
	public int windSpeed;
	public float pressure;
	public float visibility;

	public WeatherConditions() {
		super();
		// The epoch default keeps time non-null, because toContentValues and writeToParcel both
		// call time.getTime().
		time = new Date(0);
	}

	public WeatherConditions(Parcel source) {
		weatherClubId = source.readLong();
		summary = source.readString();
		iconUrl = source.readString();
		moreInfo = source.readString();
		// The time travels as epoch milliseconds and is rebuilt here into a new Date.
		time = new Date(source.readLong());
		weatherLat = source.readDouble();
		weatherLon = source.readDouble();
		dewPoint = source.readInt();
		humidity = source.readInt();
		temp = source.readInt();
		windDirection = source.readInt();
		windSpeed = source.readInt();
		pressure = source.readFloat();
		visibility = source.readFloat();
	}

	public void toContentValues(ContentValues values) {
		// Does nothing when values is null.
		if (values != null) {
			values.put("weather_club_id", weatherClubId);
			values.put("summary", summary);
			values.put("icon_url", iconUrl);
			// moreInfo is stored under the more_info_url column, not under a column named after
			// the field.
			values.put("more_info_url", moreInfo);
			values.put("time", time.getTime());
			values.put("weather_lat", weatherLat);
			values.put("weather_lon", weatherLon);
			values.put("dew_point", dewPoint);
			values.put("humidity", humidity);
			values.put("temp", temp);
			values.put("wind_direction", windDirection);
			values.put("wind_speed", windSpeed);
			values.put("pressure", pressure);
			values.put("visibility", visibility);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match the Parcel constructor exactly: a long, three strings, the time as
		// a long, two doubles, five ints and two floats.
		dest.writeLong(weatherClubId);
		dest.writeString(summary);
		dest.writeString(iconUrl);
		dest.writeString(moreInfo);
		dest.writeLong(time.getTime());
		dest.writeDouble(weatherLat);
		dest.writeDouble(weatherLon);
		dest.writeInt(dewPoint);
		dest.writeInt(humidity);
		dest.writeInt(temp);
		dest.writeInt(windDirection);
		dest.writeInt(windSpeed);
		dest.writeFloat(pressure);
		dest.writeFloat(visibility);
	}

}
