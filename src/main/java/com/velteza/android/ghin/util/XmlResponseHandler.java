/*
 * Parses the response stream as UTF-8 XML, optionally from the first entry of a ZIP archive, and
 * pushes SAX events into the ContentHandler. Parse and IO failures, and an AssertionError, are
 * logged where noted and rethrown as NetException.
 */
package com.velteza.android.ghin.util;

import android.util.Log;
import android.util.Xml;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.util.zip.ZipInputStream;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class XmlResponseHandler implements StreamHandler {

	private ContentHandler handler;
	private boolean gzipped;

	public XmlResponseHandler(ContentHandler handler, boolean gzipped) {
		this.handler = handler;
		this.gzipped = gzipped;
	}

	@Override
	public void readStream(BufferedInputStream stream) throws NetException {
		FilterInputStream in = stream;
		try {
			if (gzipped) {
				ZipInputStream zipIn = new ZipInputStream(stream);
				zipIn.getNextEntry();
				in = zipIn;
			}
			Xml.parse(in, Xml.Encoding.UTF_8, handler);
		} catch (SAXException e) {
			Log.w("NetReq", "SAX Error parsing XML", e);
			throw new NetException(e);
		} catch (AssertionError ae) {
			Log.w("NetReq", "Assertion error while parsing XML", ae);
			throw new NetException(ae);
		} catch (Exception e) {
			throw new NetException(e);
		}
	}
}
