/*
 * Receives the text of an email-send response element and only logs it at verbose level; end does
 * not use the held GhinSyncManager.
 */
package com.velteza.android.ghin.client;

import android.sax.EndTextElementListener;
import android.util.Log;

class EmailResponseListener implements EndTextElementListener
{
	final GhinSyncManager parent;	
		
	EmailResponseListener(GhinSyncManager parent)
	{
		this.parent = parent;
	}
		
	public void end(String body) 
	{
		Log.v("Ghin", "Send email response: " + body);
	}
}
