/*
 * Reads the valid and rosterId attributes of the member element into the verifier.
 */
package com.velteza.android.ghin.client;

import android.sax.StartElementListener;

import com.velteza.android.ghin.util.ParseUtils;

import org.xml.sax.Attributes;

class MemberVerifyListener implements StartElementListener
{
	final MemberVerifier parent;	
		
	MemberVerifyListener(MemberVerifier parent)
	{
		this.parent = parent;
	}
	
	public void start(Attributes attributes)
	{		
		// Only the exact lowercase string "true" counts as valid; a missing attribute gives false.
		parent.valid = "true".equals(attributes.getValue("", "valid"));
		parent.rosterId = ParseUtils.parseLong(attributes.getValue("", "rosterId"));
	}
}
