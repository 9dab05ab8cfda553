/*
 * Sets valueType to 3 inside a sustained wind-speed element and back to 0 at its end, so
 * WindSpeedValueListener skips other types.
 */
package com.velteza.android.ghin.client;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

class WindSpeedListener implements ElementListener {
	final WeatherLoader loader;

	WindSpeedListener(WeatherLoader loader) {
		this.loader = loader;
	}

	@Override
	public void end() {
		loader.valueType = 0;

	}

	@Override
	public void start(Attributes atts) {
		if ("sustained".equals(atts.getValue("", "type")))
			loader.valueType = 3;
	}
}
