/*
 * Appends the text of each icon-link element to iconUrls, one entry per element in document order.
 */
package com.velteza.android.ghin.client;

import android.sax.EndTextElementListener;

class ForecastIconListener implements EndTextElementListener
{
	final ForecastFetcher parent;	
		
	ForecastIconListener(ForecastFetcher parent)
	{
		this.parent = parent;
	}
		
    public void end(String body) 
    {
    	parent.iconUrls.add(body);
    }
}
