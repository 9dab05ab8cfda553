/*
 * Keeps the first non-null weather-summary attribute seen once conditions exists; later
 * weather-conditions elements cannot overwrite it.
 */
package com.velteza.android.ghin.client;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

class WeatherSummaryListener implements StartElementListener {
	final WeatherLoader loader;

	WeatherSummaryListener(WeatherLoader loader) {
		this.loader = loader;
	}

	@Override
	public void start(Attributes atts) {
		if (loader.conditions != null && loader.conditions.summary == null) {
			loader.conditions.summary = atts.getValue("", "weather-summary");
		}
	}
}
