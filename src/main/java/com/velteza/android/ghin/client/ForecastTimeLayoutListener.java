/*
 * Sets parseMode to 1 only for a time-layout whose summarization attribute is 24hourly, and sets
 * it back to 0 when any time-layout ends.
 */
package com.velteza.android.ghin.client;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

class ForecastTimeLayoutListener implements ElementListener
 	{
 		final ForecastFetcher parent;	
 			
 		ForecastTimeLayoutListener(ForecastFetcher parent)
 		{
 			this.parent = parent;
 		}
 		
	    public void end() 
	    { 	    		
	    	parent.parseMode = 0;
	    }

	    public void start(Attributes attributes)
	    {
	    	if ("24hourly".equals(attributes.getValue("", "summarization")))
	    	{
	    		parent.parseMode = 1;
	    	}
	    }
	}
