/*
 * Builds a team check push request to the base URL through the XmlRequest constructor that takes
 * no body. A result element under the tcp root goes to TeamCheckPushListener, which logs whether
 * resp was "ok".
 */
package com.velteza.android.ghin.client;

import android.sax.RootElement;

import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

/**
 * Request that registers device for PUSH messages.
 */
public class TeamCheckPushRequest {
    private String url;

    public TeamCheckPushRequest(String baseUrl,
        long clubId,
        long teamId,
        long deviceId,
        String platform,
        String appKey) {
        url = baseUrl;
    }

    public NetRequest createRequest() {
        RootElement root = new RootElement("tcp");
        root.getChild("result").setStartElementListener(new TeamCheckPushListener(this));
        return new XmlRequest(url, root.getContentHandler());
    }
}
