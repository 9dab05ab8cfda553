/*
 * Performs one blocking HTTP request with HttpURLConnection: it applies the stored headers and
 * cookie, sends the body as a POST when one was given, and passes the response stream to a
 * StreamHandler. The response's Set-Cookie value replaces the stored cookie, so calling execute
 * again on the same object sends it back. Failures surface as NetException, and once a connection
 * is opened it is disconnected in the finally block.
 */
package com.velteza.android.ghin.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

public class NetRequest {
	protected boolean isPost;
	protected String url;
	protected String body;
	protected Properties headers = new Properties();
	protected StreamHandler handler;
	protected String cookie;

	public NetRequest(String url, StreamHandler handler) {
		this(url, null, handler);
	}

	public NetRequest(String url, String body, StreamHandler handler) {
		this.body = body;
		// A null body means GET; an empty string still counts as a POST, with length zero.
		this.isPost = body != null;
		this.url = url;
		this.handler = handler;
	}

	public static void disableKeepAlive() {
		if (Build.VERSION.SDK_INT < 8)
			System.setProperty("http.keepAlive", "false");
	}

	public void execute() throws NetException {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Properties keys are Objects, so any non-String key is skipped.
			for (Object keyString : headers.keySet()) {
				if (keyString instanceof String) {
					String key = (String) keyString;
					connection.setRequestProperty(key, headers.getProperty(key));
				}
			}

			if (!TextUtils.isEmpty(cookie))
				connection.setRequestProperty("Cookie", cookie);

			if (isPost) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				// the streamed length must be the encoded byte count, not the character count
				byte[] bodyBytes = body.getBytes("UTF-8");
				connection.setFixedLengthStreamingMode(bodyBytes.length);
				OutputStream out = new BufferedOutputStream(connection.getOutputStream());
				out.write(bodyBytes);
				out.close();
			}

			// getInputStream throws for error status codes, so a 4xx or 5xx response becomes a
			// NetException without reaching the handler.
			BufferedInputStream in = new BufferedInputStream(connection.getInputStream(), 8192);
			// Assigned even when the response has no Set-Cookie header; the cookie then becomes
			// null and the next execute sends none.
			cookie = connection.getHeaderField("Set-Cookie");
			if (handler != null)
				handler.readStream(in);
			in.close();
		} catch (MalformedURLException e) {
			throw new NetException(e);
		} catch (OutOfMemoryError e) {
            Log.w("NetReq", "Ran out of memory while executing request", e);
            System.gc();
            throw new NetException(e);
        } catch (Exception e) {
			throw new NetException(e);
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	public void setHeader(String key, String value) {
		headers.setProperty(key, value);
	}

}
