/*
 * Fetches a multi-day forecast for one point from the National Weather Service NDFD XML service
 * and stores one row per day for a club. buildForecastRequest attaches listener classes to the
 * dwml tree, and they append to the parallel per-day lists here, with parseMode telling the time
 * and temperature listeners which block is being read and precipToggle thinning the precipitation
 * values. saveForecasts must run after parsing; for each of dayCount days it reads index i of
 * every list and then replaces the club's earlier rows.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.Forecast;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class ForecastFetcher 
{
	/**
	 * Shared by the start and end time listeners.
	 */
	static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.US);
	
	private long clubId;
	private double latitude;
	private double longitude;
	private int dayCount;
	/**
	 * 0 outside any block of interest, 1 inside a 24hourly time layout, 2 inside a maximum and 3
	 * inside a minimum temperature block.
	 */
	int parseMode;		
	/**
	 * Parallel lists filled in document order; entry i of each list belongs to day i.
	 */
	ArrayList<Date> startTimes;
	ArrayList<Date> endTimes;
	ArrayList<Integer> maxTemps;
	ArrayList<Integer> minTemps;
	ArrayList<Integer> precipChances;
	ArrayList<String> summaries;
	ArrayList<String> iconUrls;
	/**
	 * Flipped on every precipitation value so only alternate values are kept.
	 */
	boolean precipToggle;
	
	
	public ForecastFetcher(double latitude, double longitude, long clubId, int dayCount) 
	{
		this.clubId = clubId;
		this.latitude = latitude;
		this.longitude = longitude;		
		this.dayCount = dayCount;
		// dayCount is only the initial capacity; each list grows with however many values the
		// response holds.
		startTimes = new ArrayList<Date>(dayCount);
		endTimes = new ArrayList<Date>(dayCount);
		maxTemps = new ArrayList<Integer>(dayCount);
		minTemps = new ArrayList<Integer>(dayCount);
		precipChances = new ArrayList<Integer>(dayCount);
		summaries = new ArrayList<String>(dayCount);
		iconUrls = new ArrayList<String>(dayCount);
	}
	
	public NetRequest buildForecastRequest()
	{
		RootElement dwmlRoot = new RootElement("dwml");
		Element dataItem = dwmlRoot.getChild("data");
			
		Element timeLayout = dataItem.getChild("time-layout");
		// The time layout listener sets parseMode 1 at a 24hourly layout start and clears it at
		// the end, gating the start and end time listeners.
		timeLayout.setElementListener(new ForecastTimeLayoutListener(this));
		timeLayout.getChild("start-valid-time").setEndTextElementListener(new ForecastStartTimeListener(this));
		timeLayout.getChild("end-valid-time").setEndTextElementListener(new ForecastEndTimeListener(this));
	    
	    Element parametersItem = dataItem.getChild("parameters");		    
	    Element temperatureItem = parametersItem.getChild("temperature");
	    // The temperature listener sets parseMode 2 or 3 for its block so each value lands in the
	    // max or min list.
	    temperatureItem.setElementListener(new ForecastTempListener(this));
	    temperatureItem.getChild("value").setEndTextElementListener(new ForecastTempValueListener(this));

	    // The precipitation, conditions and icon listeners do not check parseMode; they append for
	    // every matching element.
	    parametersItem.getChild("probability-of-precipitation").getChild("value").setEndTextElementListener(new ForecastPrecipListener(this));
	    parametersItem.getChild("weather").getChild("weather-conditions").setStartElementListener(new ForecastConditionsListener(this));	    
	    parametersItem.getChild("conditions-icon").getChild("icon-link").setEndTextElementListener(new ForecastIconListener(this));

	    // Example: lat 33.75, lon -84.39 and 5 days format as
	    // lat=33.750000&lon=-84.390000&numDays=5, since %f prints six decimals; Locale.US keeps
	    // the dot as separator.
	    String URL = String.format(Locale.US, "http://graphical.weather.gov/xml/sample_products/browser_interface/ndfdBrowserClientByDay.php?lat=%1$f&lon=%2$f&format=24+hourly&numDays=%3$d", latitude, longitude, dayCount);
	    return new XmlRequest(URL, dwmlRoot.getContentHandler());
	}
	
	public void saveForecasts(Context context)
	{
		ContentResolver cr = context.getContentResolver();
	
		// Builds exactly dayCount rows, so every list must hold at least dayCount entries or get
		// throws IndexOutOfBoundsException.
		ContentValues[] valueList = new ContentValues[dayCount];
		for(int i=0; i < dayCount; i++)
		{
			valueList[i] = new ContentValues();
			valueList[i].put("forecast_club_id", clubId);	
			valueList[i].put("forecast_lat", latitude);
			valueList[i].put("forecast_lon", longitude);
			// Times are stored as epoch milliseconds; a time that failed to parse is stored as 0.
			valueList[i].put("start", startTimes.get(i).getTime());
			valueList[i].put("end", endTimes.get(i).getTime());
			valueList[i].put("max_temp", maxTemps.get(i));
			valueList[i].put("min_temp", minTemps.get(i));
			valueList[i].put("chance_precip_daytime", precipChances.get(i));
			valueList[i].put("summary", summaries.get(i));
			valueList[i].put("icon_url", iconUrls.get(i));					
		}		
			
		final Uri uri = Forecast.contentUri;
		// Removes only this club's earlier forecast before inserting the new days.
		cr.delete(uri, "forecast_club_id=?", new String[] { Long.toString(clubId) } );
		cr.bulkInsert(uri, valueList);		
	}
}
