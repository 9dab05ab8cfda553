/*
 * Marks which temperature element is open. The apparent type sets loader.valueType to 1 and dew
 * point sets it to 2; any other type leaves it unchanged. end resets it to 0 so later value
 * elements are not misfiled.
 */
package com.velteza.android.ghin.client;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

class TemperatureListener implements ElementListener {
	final WeatherLoader loader;

	TemperatureListener(WeatherLoader loader) {
		this.loader = loader;
	}

	@Override
	public void end() {
		loader.valueType = 0;
	}

	@Override
	public void start(Attributes atts) {
		if ("apparent".equals(atts.getValue("", "type")))
			loader.valueType = 1;
		else if ("dew point".equals(atts.getValue("", "type")))
			loader.valueType = 2;
	}
}
