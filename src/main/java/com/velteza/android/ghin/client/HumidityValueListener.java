/*
 * Stores the humidity value text as an integer on the loader's current conditions, and drops it
 * while no current-observations block has created conditions.
 */
package com.velteza.android.ghin.client;

import static com.velteza.android.ghin.util.ParseUtils.parseInt;

import android.sax.EndTextElementListener;

class HumidityValueListener implements EndTextElementListener {
	final WeatherLoader loader;

	HumidityValueListener(WeatherLoader loader) {
		this.loader = loader;
	}

	@Override
	public void end(String body) {
		if (loader.conditions != null) {
			loader.conditions.humidity = parseInt(body);
		}
	}
}
