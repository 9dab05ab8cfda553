/*
 * NetRequest that feeds its response as SAX events to a ContentHandler; the shorter constructors
 * default to no body, which means GET, and to an unzipped response.
 */
package com.velteza.android.ghin.util;

import org.xml.sax.ContentHandler;

public class XmlRequest extends NetRequest {

	public XmlRequest(String url, ContentHandler handler) {
		this(url, null, handler, false);
	}

	public XmlRequest(String url, ContentHandler handler, boolean gzipped) {
		this(url, null, handler, gzipped);
	}

	public XmlRequest(String url, String body, ContentHandler handler) {
		this(url, body, handler, false);
	}

    public XmlRequest(String url, String body, ContentHandler handler, boolean gzipped) {
        super(url, body, new XmlResponseHandler(handler, gzipped));
    }

}
