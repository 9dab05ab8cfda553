/*
 * Fetches nearby club specials as XML, turns each vnapsa element into a ClubAlert through
 * SpecialsStartListener, and saveAlerts writes them to the club alert table. buildSpecialsRequest
 * has to be run and parsed before saveAlerts, which stores whatever alerts have been collected.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.ClubAlert;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class SpecialsFetcher
{
	/**
	 * Parses alert dates as month/day/year with 24-hour time; each constructor call sets its zone
	 * to GMT.
	 */
	static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US);

	private String baseUrl;
	ArrayList<ClubAlert> alerts;
	
	public SpecialsFetcher(String baseUrl, String appKey, double centerLat, double centerLon)
	{		 
		// Example: key k with center 33.5, -84.25 appends
		// /GetAppSpecials?appKey=k&lat=33.500000&lon=-84.250000 to the base URL.
		this.baseUrl = String.format(Locale.US, baseUrl + "/GetAppSpecials?appKey=%1$s&lat=%2$f&lon=%3$f", appKey, centerLat, centerLon);		
		this.alerts = new ArrayList<ClubAlert>();	
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	}
	
	public NetRequest buildSpecialsRequest()
	{
		RootElement specialsRoot = new RootElement("specials");
		Element rootElement = specialsRoot.getChild("vnapsa");
		rootElement.setStartElementListener(new SpecialsStartListener(this));
		
		return new XmlRequest(baseUrl, specialsRoot.getContentHandler());
	}

	public void saveAlerts(Context context)
	{
		ContentResolver cr = context.getContentResolver();
	
		ContentValues[] valueList = new ContentValues[alerts.size()];
		for(int i=0; i < valueList.length; i++)
		{
			valueList[i] = new ContentValues();
			ClubAlert alert = alerts.get(i);
			alert.fillValues(valueList[i]);
		}		
			
		final Uri uri = ClubAlert.contentUri;
		// Only rows with a positive distance are removed before the insert, so rows stored with
		// distance 0 or less are kept.
		cr.delete(uri, "distance_meters>0", null);
		cr.bulkInsert(uri, valueList);		
	}	
}
