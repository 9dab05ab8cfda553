/*
 * Copies the email element's reqSubs and forgotGHIN attributes into the parser; GA elements also
 * write these fields, so the later element wins.
 */
package com.velteza.android.ghin.client;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

class EmailSettingsListener implements StartElementListener {
	
	final AssociationConfigParser state;
	
	EmailSettingsListener(AssociationConfigParser state) {
		this.state = state;
	}
	
	@Override
	public void start(Attributes attributeset) {
		state.reqSubs = attributeset.getValue("", "reqSubs");
		state.forgotGhin = attributeset.getValue("", "forgotGHIN");
	}
	
}
