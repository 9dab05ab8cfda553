/*
 * NetRequest whose response is read fully into a String and handed to a TextCallback.
 */
package com.velteza.android.ghin.util;

public class TextRequest extends NetRequest {

	public TextRequest(String url, TextCallback callback) {
		this(url, null, callback, false);
	}

	public TextRequest(String url, String body, TextCallback callback, boolean gzipped) {
		super(url, body, new TextResponseHandler(callback, gzipped));
	}

}
