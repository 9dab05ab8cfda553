/*
 * Appends the weather-summary attribute of each weather-conditions element to the fetcher's
 * summaries, one entry per element; a missing attribute adds null.
 */
package com.velteza.android.ghin.client;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

class ForecastConditionsListener implements StartElementListener
{
	final ForecastFetcher parent;	
		
	ForecastConditionsListener(ForecastFetcher parent)
	{
		this.parent = parent;
	}
		
	public void start(Attributes attributes)
	{
		parent.summaries.add(attributes.getValue("", "weather-summary"));
	}
}
