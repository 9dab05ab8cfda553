/*
 * Adds each temperature value to maxTemps when parseMode is 2 and to minTemps when it is 3; in any
 * other mode the value is dropped.
 */
package com.velteza.android.ghin.client;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

class ForecastTempValueListener implements EndTextElementListener
{	
	final ForecastFetcher parent;	
	
	ForecastTempValueListener(ForecastFetcher parent)
	{
		this.parent = parent;
	}
		
	public void end(String body) 
	{    		
		switch (parent.parseMode)
		{
			case 2:
				parent.maxTemps.add(ParseUtils.parseInt(body));
				break;
			case 3:
				parent.minTemps.add(ParseUtils.parseInt(body));
				break;
			default:
				return;
		}    		
    }
}
