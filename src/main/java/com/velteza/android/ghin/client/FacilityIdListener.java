/*
 * Appends one facility id to the request each time a matching element starts, taken from its
 * "mcid" attribute through ParseUtils.parseLong.
 */
package com.velteza.android.ghin.client;

import android.sax.StartElementListener;

import com.velteza.android.ghin.util.ParseUtils;

import org.xml.sax.Attributes;

class FacilityIdListener implements StartElementListener {

    final PublicFacilitiesRequest request;

    FacilityIdListener(PublicFacilitiesRequest request) {
        this.request = request;
    }

    @Override
    public void start(Attributes atts) {
        this.request.facilityIds.add(Long.valueOf(ParseUtils.parseLong(atts.getValue("", "mcid"))));
    }
}
