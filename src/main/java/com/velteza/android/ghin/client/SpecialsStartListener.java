/*
 * Builds one ClubAlert from the attributes of each vnapsa element and appends it to the fetcher's
 * alerts, so the list grows by one per element in document order.
 */
package com.velteza.android.ghin.client;

import android.sax.StartElementListener;
import android.util.Log;

import com.velteza.android.ghin.model.ClubAlert;
import com.velteza.android.ghin.util.ParseUtils;

import org.xml.sax.Attributes;

class SpecialsStartListener implements StartElementListener
{
	final SpecialsFetcher parent;	
		
	SpecialsStartListener(SpecialsFetcher parent)
	{
		this.parent = parent;
	}
	
	public void start(Attributes attributes)
	{
		ClubAlert alert = new ClubAlert();
		alert.alertId = ParseUtils.parseLong(attributes.getValue("", "caid"));
		alert.alertClubId = ParseUtils.parseLong(attributes.getValue("", "mcid"));
		alert.clubName = attributes.getValue("", "n");
		// City and state are joined by a comma and a space; a missing attribute shows up as the
		// text null, since string concatenation turns null into that word.
		alert.clubLocation = attributes.getValue("", "ct") + ", " + attributes.getValue("", "st");
		alert.lastName = attributes.getValue("", "title");
		alert.msg = attributes.getValue("", "at");
		alert.tagTypeName = attributes.getValue("", "pr_url");
		alert.email = attributes.getValue("", "pr_eml");
		alert.phone = attributes.getValue("", "pr_pho");
		alert.action = attributes.getValue("", "pr_act");
		// Every alert from this feed gets the type alert.
		alert.type = "alert";
		alert.priority = ParseUtils.parseInt(attributes.getValue("", "pr_pri"));
		alert.latitude = ParseUtils.parseDouble(attributes.getValue("", "lat"));
		alert.longitude = ParseUtils.parseDouble(attributes.getValue("", "lon"));
		alert.distanceMeters = ParseUtils.parseDouble(attributes.getValue("", "dist"));
		// Both dates share one try, so if start_date fails, endDate is not set either; the alert
		// is still added below.
		try
		{
			alert.startDate = SpecialsFetcher.dateFormat.parse(attributes.getValue("", "start_date"));
			alert.endDate = SpecialsFetcher.dateFormat.parse(attributes.getValue("", "end_date"));
		}
		catch (Exception e)
		{
			Log.w("Ghin", "Unable to parse club alert dates", e);
		}
		
		parent.alerts.add(alert);
	}
}
