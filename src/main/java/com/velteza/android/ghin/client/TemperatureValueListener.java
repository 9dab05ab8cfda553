/*
 * Stores a temperature value on the current conditions according to loader.valueType: 1 goes to
 * temp and 2 to dewPoint. Any other value, including 0, is ignored.
 */
package com.velteza.android.ghin.client;

import static com.velteza.android.ghin.util.ParseUtils.parseInt;

import android.sax.EndTextElementListener;

class TemperatureValueListener implements EndTextElementListener {
	final WeatherLoader loader;

	TemperatureValueListener(WeatherLoader loader) {
		this.loader = loader;
	}

	@Override
	public void end(String body) {
		if (loader.conditions != null) {
			switch (loader.valueType) {
			case 1:
				loader.conditions.temp = parseInt(body);
				break;
			case 2:
				loader.conditions.dewPoint = parseInt(body);
				break;
			}
		}
	}
}
