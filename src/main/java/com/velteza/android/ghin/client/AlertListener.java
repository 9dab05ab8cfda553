/*
 * Turns each alert element of the home feed into a GhinAlert. start fills a new alert from the
 * element's attributes. end then sets the element text as its message and appends the alert to the
 * owner's alerts list, so each element needs its own start before its end.
 */
package com.velteza.android.ghin.client;

import static com.velteza.android.ghin.util.ParseUtils.parseLong;

import android.sax.TextElementListener;
import android.util.Log;

import com.velteza.android.ghin.model.GhinAlert;

import java.text.ParseException;

import org.xml.sax.Attributes;

class AlertListener implements TextElementListener {
	final HomeLoader owner;
	private GhinAlert alert;

	AlertListener(HomeLoader owner) {
		this.owner = owner;
	}

	@Override
	public void end(String body) {
		alert.message = body;
		owner.alerts.add(alert);
	}

	@Override
	public void start(Attributes atts) {
		alert = new GhinAlert();
		alert.assocId = parseLong(atts.getValue("", "ggid"));
		alert.title = atts.getValue("", "title");
		alert.url = atts.getValue("", "url");
		// Only the exact value N gives a normal alert; any other value, including a missing
		// attribute, gives urgent.
		if ("N".equals(atts.getValue("", "type"))) {
			alert.alertType = "normal";
		} else {
			alert.alertType = "urgent";
		}
		try {
			// Both times use the loader's shared UTC pattern; when parsing fails, the failure is
			// logged and the alert is still kept.
			alert.startTime = HomeLoader.dateFormat.parse(atts.getValue("", "start_date"));
		} catch (ParseException e) {
			Log.w("Ghin", "unable to parse alert start date", e);
		}

		try {
			alert.endTime = HomeLoader.dateFormat.parse(atts.getValue("", "end_date"));
		} catch (ParseException e) {
			Log.w("Ghin", "unable to parse alert end date", e);
		}
	}
};
