/*
 * Sets the fetcher's parseMode from each temperature block's type attribute, 2 for maximum and 3
 * for minimum, and resets it to 0 at the block end, so ForecastTempValueListener sends each value
 * to the right list; any other type leaves parseMode as it was.
 */
package com.velteza.android.ghin.client;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

class ForecastTempListener implements ElementListener
 	{
 		final ForecastFetcher parent;	
 			
 		ForecastTempListener(ForecastFetcher parent)
 		{
 			this.parent = parent;
 		}
 		
 	    public void end() 
	    { 	    		
	    	parent.parseMode = 0;
	    }

	    public void start(Attributes attributes)
	    {	   	    		    	
			if ("maximum".equals(attributes.getValue("", "type")))
	    	{
	    		parent.parseMode = 2;
	    	}
	    	else if ("minimum".equals(attributes.getValue("", "type")))
	    	{
	    		parent.parseMode = 3;
	    	}
	    }
	}
