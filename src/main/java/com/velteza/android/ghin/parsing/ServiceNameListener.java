package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Reads the ServiceName element of a Golfer into the golfer that GolferElementListener started.
 */
class ServiceNameListener implements EndTextElementListener {
    final GolferSearchRequest owner;

    ServiceNameListener(GolferSearchRequest golferSearchRequest) {
        this.owner = golferSearchRequest;
    }

    @Override
    public void end(String str) {
        this.owner.golfer.golferServiceName = str.trim();
    }
}
