/*
 * Creates a new WeatherConditions, tagged with the loader's club id and coordinates, only for a
 * data element whose type is current observations. Other data elements leave conditions as it was,
 * and each matching element replaces any earlier conditions.
 */
package com.velteza.android.ghin.client;

import android.sax.StartElementListener;

import com.velteza.android.ghin.model.WeatherConditions;

import org.xml.sax.Attributes;

class WeatherObservationListener implements StartElementListener {
	final WeatherLoader loader;

	WeatherObservationListener(WeatherLoader loader) {
		this.loader = loader;
	}

	@Override
	public void start(Attributes atts) {
		if ("current observations".equals(atts.getValue("", "type"))) {
			loader.conditions = new WeatherConditions();
			loader.conditions.weatherClubId = loader.clubId;
			loader.conditions.weatherLat = loader.latitude;
			loader.conditions.weatherLon = loader.longitude;
		}
	}
}
