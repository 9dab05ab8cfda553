/*
 * Sets the request's allFacilities flag when the element starts: true only when its "all"
 * attribute is exactly "true". Any other value, or no attribute, gives false.
 */
package com.velteza.android.ghin.client;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

class AllFlagListener implements ElementListener {

    final PublicFacilitiesRequest request;

    AllFlagListener(PublicFacilitiesRequest request) {
        this.request = request;
    }

    @Override
    public void end() {
    }

    @Override
    public void start(Attributes atts) {
        this.request.allFacilities = "true".equals(atts.getValue("", "all"));
    }
}
