package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Reads the State element of a Golfer into the golfer that GolferElementListener started.
 */
class StateListener implements EndTextElementListener {
    final GolferSearchRequest owner;

    StateListener(GolferSearchRequest golferSearchRequest) {
        this.owner = golferSearchRequest;
    }

    @Override
    public void end(String str) {
        this.owner.golfer.stateAbbr = str.trim();
    }
}
