/*
 * Fills precipChances from the probability-of-precipitation values, using the fetcher's
 * precipToggle to skip alternate values.
 */
package com.velteza.android.ghin.client;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

class ForecastPrecipListener implements EndTextElementListener
{
	final ForecastFetcher parent;	
		
	ForecastPrecipListener(ForecastFetcher parent)
	{
		this.parent = parent;
	}
		
    public void end(String body) 
    {
    	// keep only every other value, starting with the first
    	if (!parent.precipToggle)
    	{
    		parent.precipChances.add(ParseUtils.parseInt(body));
    	}
    	// Example: values 10, 20, 30, 40 keep 10 and 30; the toggle lives on the fetcher, so a new
    	// fetcher starts by keeping its first value.
    	parent.precipToggle = !parent.precipToggle;
    }
}
