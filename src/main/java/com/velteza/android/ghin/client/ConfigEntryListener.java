/*
 * Collects config entries: start remembers the key attribute, and end stores the element's body
 * under that key in the parser's configValues map.
 */
package com.velteza.android.ghin.client;

import android.sax.TextElementListener;

import org.xml.sax.Attributes;

class ConfigEntryListener implements TextElementListener {
	
	private String key;
	final AssociationConfigParser state;
	
	ConfigEntryListener(AssociationConfigParser state) {
		this.state = state;
	}
	
	@Override
	public void end(String s) {
		state.configValues.put(key, s);
	}
	
	@Override
	public void start(Attributes attributeset) {
		key = attributeset.getValue("", "key");
	}
	
}
