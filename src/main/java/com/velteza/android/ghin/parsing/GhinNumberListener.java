package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Reads the GHINNumber element of a Golfer into the golfer that GolferElementListener started.
 */
class GhinNumberListener implements EndTextElementListener {
    final GolferSearchRequest owner;

    GhinNumberListener(GolferSearchRequest golferSearchRequest) {
        this.owner = golferSearchRequest;
    }

    @Override
    public void end(String str) {
        this.owner.golfer.ghinNumber = str.trim();
    }
}
