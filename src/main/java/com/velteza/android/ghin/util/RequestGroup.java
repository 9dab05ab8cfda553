/*
 * A NetRequest that runs its child requests in order instead of making its own connection, and
 * first logs an optional tag.
 */
package com.velteza.android.ghin.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Vector;

public class RequestGroup extends NetRequest {
	private Vector requests;
	private String tag;

	public RequestGroup() {
		this(null);
	}

	public RequestGroup(String tag) {
		this(null, null);
		this.requests = new Vector();
		this.tag = tag;
	}

	public RequestGroup(String url, StreamHandler handler) {
		super(url, handler);
		this.requests = new Vector();
	}

	@Override
	public void execute() throws NetException {
		if (!TextUtils.isEmpty(tag))
			Log.v("NetReq", "Request: " + tag);
		// A child's NetException stops the group and propagates; any other exception is logged and
		// ends the loop, skipping the remaining children.
		for (Object o : requests) {
			if (o == null) {
				continue;
			}
			NetRequest request = (NetRequest) o;
			try {
				request.execute();
			} catch (NetException e) {
				throw e;
			} catch (Exception e) {
				Log.e("NetReq", "Error executing request group", e);
				break;
			}
		}
	}

	public void addRequest(NetRequest nr) {
		this.requests.add(nr);
	}
}
