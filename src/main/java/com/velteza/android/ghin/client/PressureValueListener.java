/*
 * Stores the pressure value text as a float on the loader's current conditions, and drops it while
 * no current-observations block has created conditions.
 */
package com.velteza.android.ghin.client;

import static com.velteza.android.ghin.util.ParseUtils.parseFloat;

import android.sax.EndTextElementListener;

class PressureValueListener implements EndTextElementListener {
	final WeatherLoader loader;

	PressureValueListener(WeatherLoader loader) {
		this.loader = loader;
	}

	@Override
	public void end(String body) {
		if (loader.conditions != null) {
			loader.conditions.pressure = parseFloat(body);
		}
	}
}
