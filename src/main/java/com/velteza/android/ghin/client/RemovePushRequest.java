/*
 * Builds the request that removes the device from push, sent to the base URL through the
 * XmlRequest constructor that takes no body. A result element under the rpd root goes to
 * RemovePushListener, which only logs the outcome.
 */
package com.velteza.android.ghin.client;

import android.sax.RootElement;

import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

/**
 * Request that removes the device from PUSH messages.
 */
public class RemovePushRequest {
    private String url;

    public RemovePushRequest(String baseUrl, String appKey) {
        url = baseUrl;
    }

    public NetRequest createRequest() {
        RootElement root = new RootElement("rpd");
        root.getChild("result").setStartElementListener(new RemovePushListener(this));
        return new XmlRequest(url, root.getContentHandler());
    }
}
