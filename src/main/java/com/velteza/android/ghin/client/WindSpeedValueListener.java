/*
 * Stores the wind-speed value as an integer only when conditions exist and valueType is 3, that
 * is, when the enclosing element is the sustained wind speed.
 */
package com.velteza.android.ghin.client;

import static com.velteza.android.ghin.util.ParseUtils.parseInt;

import android.sax.EndTextElementListener;

class WindSpeedValueListener implements EndTextElementListener {
	final WeatherLoader loader;

	WindSpeedValueListener(WeatherLoader loader) {
		this.loader = loader;
	}

	@Override
	public void end(String body) {
		if (loader.conditions != null) {
			if (3 == loader.valueType)
				loader.conditions.windSpeed = parseInt(body);
		}
	}
}
