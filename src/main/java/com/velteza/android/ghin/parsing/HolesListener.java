package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

/**
 * Reads the Holes element of a Golfer into the golfer that GolferElementListener started.
 */
class HolesListener implements EndTextElementListener {
    final GolferSearchRequest owner;

    HolesListener(GolferSearchRequest golferSearchRequest) {
        this.owner = golferSearchRequest;
    }

    @Override
    public void end(String str) {
        this.owner.golfer.holes = ParseUtils.parseInt(str.trim());
    }
}
