/*
 * Records start-valid-time values only while parseMode is 1, which ForecastTimeLayoutListener sets
 * inside a 24hourly time layout, so start times from other layouts are ignored. A value that fails
 * to parse still adds an entry, keeping startTimes aligned by index with the other per-day lists.
 */
package com.velteza.android.ghin.client;

import android.sax.EndTextElementListener;
import android.util.Log;

import java.text.ParseException;
import java.util.Date;

class ForecastStartTimeListener implements EndTextElementListener
{
	final ForecastFetcher parent;	
		
	ForecastStartTimeListener(ForecastFetcher parent)
	{
		this.parent = parent;
	}
		
    public void end(String body) 
    {
    	if (1 == parent.parseMode)
    	{
    		try
    		{
    			parent.startTimes.add(ForecastFetcher.dateFormat.parse(body));
    		}
    		catch(ParseException e)
    		{
    			Log.w("Ghin", "Unable to parse forecast start time", e);
    			parent.startTimes.add(new Date(0)); // add epoch as invalid date
    		}
    	}
    }
}
