package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

/**
 * Reads the Service element of a Golfer into the golfer that GolferElementListener started.
 */
class ServiceListener implements EndTextElementListener {
    final GolferSearchRequest owner;

    ServiceListener(GolferSearchRequest golferSearchRequest) {
        this.owner = golferSearchRequest;
    }

    @Override
    public void end(String str) {
        this.owner.golfer.golferServiceId = ParseUtils.parseLong(str.trim());
    }
}
