/*
 * Builds the request that asks which public facilities this device follows, and holds the parsed
 * answer. fetch attaches SAX listeners to a "gpfd" root: its start sets allFacilities from the
 * "all" attribute, and each "vdpf" child adds an "mcid" id. The results appear only after the
 * returned request's XML has been parsed through that handler.
 */
package com.velteza.android.ghin.client;

import android.sax.RootElement;

import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.util.ArrayList;
import java.util.List;

public class PublicFacilitiesRequest {

    private String url;
    boolean allFacilities;
    List facilityIds;

    public PublicFacilitiesRequest(String urlBase, String appKey, String udId) {
        this.url = String.format(urlBase + "/GetPublicFacilitiesForDevice?appKey=%1$s&udid=%2$s",
                new Object[]{appKey, udId});

        // The list is created once and never cleared, so parsing again appends to the same ids.
        this.facilityIds = new ArrayList();
    }

    public boolean isAllFacilities() {
        return this.allFacilities;
    }

    public List getFacilityIds() {
        return this.facilityIds;
    }

    public NetRequest fetch() {
        RootElement root = new RootElement("gpfd");
        root.setElementListener(new AllFlagListener(this));
        root.getChild("vdpf").setStartElementListener(new FacilityIdListener(this));

        return new XmlRequest(this.url, root.getContentHandler());
    }
}
