/*
 * Builds the push registration request: it goes to the base URL with the registration id as its
 * text body. The reply, rooted at spd, is routed to RegisterPushListener, which only logs the
 * outcome.
 */
package com.velteza.android.ghin.client;

import android.sax.RootElement;

import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

/**
 * Request that registers device for PUSH messages.
 */
public class RegisterPushRequest {
    private String url;
    private String body;

    public RegisterPushRequest(String baseUrl, String appKey, String registrationId) {
        url = baseUrl;
        body = registrationId;
    }

    public NetRequest createRequest() {
        RootElement root = new RootElement("spd");
        root.getChild("result").setStartElementListener(new RegisterPushListener(this));
        XmlRequest request = new XmlRequest(url, body, root.getContentHandler());
        // The body is a bare id, so the content type is declared as text.
        request.setHeader("Content-Type", "application/text");
        return request;
    }
}
