/*
 * Reads current weather observations for a club location from a forecast XML feed and stores them
 * as one row. createRequest builds a SAX element tree whose listener objects all write into this
 * loader. WeatherObservationListener creates conditions for the current-observations data block,
 * and the value listeners fill its fields only while conditions is non-null. valueType is shared
 * state: the temperature and wind-speed element listeners set it, and their value listeners read
 * it.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.WeatherConditions;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class WeatherLoader {
	static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.US);
	WeatherConditions conditions;
	/**
	 * 0 outside a typed element; 1 means apparent temperature, 2 dew point, and 3 sustained wind
	 * speed.
	 */
	int valueType;

	long clubId;
	double latitude;
	double longitude;

	public WeatherLoader(double latitude, double longitude, long clubId) {
		this.clubId = clubId;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public NetRequest createRequest() {
		RootElement root = new RootElement("dwml");
		Element data = root.getChild("data");
		data.setStartElementListener(new WeatherObservationListener(this));
		data.getChild("time-layout").getChild("start-valid-time").setEndTextElementListener(new WeatherTimeListener(this));
		Element parameters = data.getChild("parameters");
		Element temparature = parameters.getChild("temperature");
		temparature.setElementListener(new TemperatureListener(this));
		temparature.getChild("value").setEndTextElementListener(new TemperatureValueListener(this));
		parameters.getChild("humidity").getChild("value").setEndTextElementListener(new HumidityValueListener(this));
		Element weather = parameters.getChild("weather").getChild("weather-conditions");
		weather.setStartElementListener(new WeatherSummaryListener(this));
		weather.getChild("value").getChild("visibility").setEndTextElementListener(new VisibilityValueListener(this));
		parameters.getChild("conditions-icon").getChild("icon-link").setEndTextElementListener(new IconLinkListener(this));
		parameters.getChild("direction").getChild("value").setEndTextElementListener(new DirectionValueListener(this));
		Element wind = parameters.getChild("wind-speed");
		wind.setElementListener(new WindSpeedListener(this));
		wind.getChild("value").setEndTextElementListener(new WindSpeedValueListener(this));
		parameters.getChild("pressure").getChild("value").setEndTextElementListener(new PressureValueListener(this));

		// %f prints six decimals with a dot under Locale.US, so a latitude of 40.5 becomes
		// 40.500000.
		return new XmlRequest(String.format(Locale.US, "http://forecast.weather.gov/MapClick.php?lat=%1$f&lon=%2$f&FcstType=dwml", latitude, longitude),
				root.getContentHandler());
	}

	public void save(Context context) {
		// Nothing is deleted when no current observations were parsed, so the row already stored
		// for the club stays.
		if (conditions == null) {
			return;
		}
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		conditions.toContentValues(values);
		Uri uri = WeatherConditions.contentUri;
		// Replaces the club's stored rows with this single row.
		resolver.delete(uri, "weather_club_id=?", new String[] { Long.toString(clubId) });
		resolver.insert(uri, values);
	}
}
