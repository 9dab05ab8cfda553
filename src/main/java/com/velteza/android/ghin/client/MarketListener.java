/*
 * Fills market fields on the association the parser has open: start reads the URL and app name
 * attributes, and end stores the body as the message.
 */
package com.velteza.android.ghin.client;

import android.sax.TextElementListener;

import org.xml.sax.Attributes;

class MarketListener implements TextElementListener {
	
	final AssociationConfigParser state;
	
	MarketListener(AssociationConfigParser state) {
		this.state = state;
	}
	
	@Override
	public void end(String s) {
		state.association.marketMsg = s;
	}
	
	@Override
	public void start(Attributes attributeset) {
		state.association.urlMarket = attributeset.getValue(
				"", "marketMarketUrl");
		state.association.marketName = attributeset.getValue("",
				"marketAppName");
	}
	
}
