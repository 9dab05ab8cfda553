/*
 * Parses the start-valid-time text with the loader's shared pattern into conditions.time. Each
 * later time element overwrites it, and unparseable text is logged and leaves the earlier value in
 * place.
 */
package com.velteza.android.ghin.client;

import android.sax.EndTextElementListener;
import android.util.Log;

import java.text.ParseException;

class WeatherTimeListener implements EndTextElementListener {
	final WeatherLoader loader;

	WeatherTimeListener(WeatherLoader loader) {
		this.loader = loader;
	}

	@Override
	public void end(String body) {
		if (loader.conditions != null) {
			try {
				loader.conditions.time = WeatherLoader.dateFormat.parse(body);
			} catch (ParseException e) {
				Log.w("Ghin", "Unable to parse weather conditions time", e);
			}
		}
	}
}
