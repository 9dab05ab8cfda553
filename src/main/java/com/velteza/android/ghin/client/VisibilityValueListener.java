/*
 * Stores the visibility text as a float on the loader's current conditions, and drops it while no
 * current-observations block has created conditions.
 */
package com.velteza.android.ghin.client;

import static com.velteza.android.ghin.util.ParseUtils.parseFloat;

import android.sax.EndTextElementListener;

class VisibilityValueListener implements EndTextElementListener {
	final WeatherLoader loader;

	VisibilityValueListener(WeatherLoader loader) {
		this.loader = loader;
	}

	@Override
	public void end(String body) {
		if (loader.conditions != null) {
			loader.conditions.visibility = parseFloat(body);
		}
	}
}
