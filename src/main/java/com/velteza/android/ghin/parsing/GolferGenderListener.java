package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Reads the Gender element of a Golfer into the golfer that GolferElementListener started.
 */
class GolferGenderListener implements EndTextElementListener {
    final GolferSearchRequest owner;

    GolferGenderListener(GolferSearchRequest golferSearchRequest) {
        this.owner = golferSearchRequest;
    }

    @Override
    public void end(String str) {
        this.owner.golfer.gender = str.trim();
    }
}
