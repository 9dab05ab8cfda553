package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Reads the LastName element of a Golfer into the golfer that GolferElementListener started.
 */
class LastNameListener implements EndTextElementListener {
    final GolferSearchRequest owner;

    LastNameListener(GolferSearchRequest golferSearchRequest) {
        this.owner = golferSearchRequest;
    }

    @Override
    public void end(String str) {
        this.owner.golfer.lastName = str.trim();
    }
}
