/*
 * Builds a request that sets the device's public facilities. The app key, device id, comma-joined
 * club ids and the all flag are all encoded into the query string.
 */
package com.velteza.android.ghin.client;

import android.sax.RootElement;

import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.util.List;

/**
 * Request that sets the public facilities to be returned for the device.
 */
public class SetPublicFacilitiesRequest {
    private String url;

    public SetPublicFacilitiesRequest(String baseUrl, String appKey, String udid,
            List clubIds, boolean all) {
        String jointClubIds = joinClubIds(clubIds);
        url = String.format(baseUrl + "/SetPublicFacilitiesForDevice?appKey=%1$s&udid=%2$s&clubIds=%3$s&all=%4$s",
                appKey, udid, jointClubIds, all ? "true" : "false");
    }

    private String joinClubIds(List clubIds) {
        StringBuilder builder = new StringBuilder();
        // Each element must be a Long. For example, [12, 7] joins to "12,7", and an empty list
        // gives an empty clubIds value.
        for (Object o : clubIds) {
            Long l = (Long)o;
            builder.append(l).append(',');
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        return builder.toString();
    }

    public NetRequest createRequest() {
        RootElement root = new RootElement("spfd");
        // The spfd root has no listeners, so the reply is parsed but nothing is read from it.
        return new XmlRequest(url, root.getContentHandler());
    }
}
