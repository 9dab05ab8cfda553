package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Reads the FirstName element of a Golfer into the golfer that GolferElementListener started.
 */
class FirstNameListener implements EndTextElementListener {
    final GolferSearchRequest owner;

    FirstNameListener(GolferSearchRequest golferSearchRequest) {
        this.owner = golferSearchRequest;
    }

    @Override
    public void end(String str) {
        this.owner.golfer.firstName = str.trim();
    }
}
