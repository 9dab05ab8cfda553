/*
 * Builds a request that checks a member code and exposes the result. MemberVerifyListener fills
 * valid and rosterId when the member element starts, so the getters return false and 0 until a
 * response has been parsed.
 */
package com.velteza.android.ghin.client;

import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

public class MemberVerifier 
{
	private String memberCode;
	long rosterId;
	boolean valid;
	
	public MemberVerifier(String memberCode)
	{
		this.memberCode = memberCode;
	}

	public boolean isValid()
	{
		return this.valid;
	}	
	
	public long getRosterId()
	{
		return this.rosterId;
	}
	
	public NetRequest buildVerifyRequest()
	{
		RootElement serviceRoot = new RootElement("verifyMember");
		Element memberRecord = serviceRoot.getChild("member");		
		memberRecord.setStartElementListener(new MemberVerifyListener(this));
		
		return new XmlRequest(memberCode, serviceRoot.getContentHandler());	    
	}
}
