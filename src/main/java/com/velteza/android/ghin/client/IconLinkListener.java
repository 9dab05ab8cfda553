/*
 * Copies the icon link text unchanged onto the loader's current conditions; text that arrives
 * before any conditions exist is dropped.
 */
package com.velteza.android.ghin.client;

import android.sax.EndTextElementListener;

class IconLinkListener implements EndTextElementListener {
	final WeatherLoader loader;

	IconLinkListener(WeatherLoader loader) {
		this.loader = loader;
	}

	@Override
	public void end(String body) {
		if (loader.conditions != null) {
			loader.conditions.iconUrl = body;
		}
	}
}
