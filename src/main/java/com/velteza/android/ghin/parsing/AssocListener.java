package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

/**
 * Reads the Assoc element of a Golfer into the golfer that GolferElementListener started.
 */
class AssocListener implements EndTextElementListener {
    final GolferSearchRequest owner;

    AssocListener(GolferSearchRequest golferSearchRequest) {
        this.owner = golferSearchRequest;
    }

    @Override
    public void end(String str) {
        this.owner.golfer.golferAssocId = ParseUtils.parseLong(str.trim());
    }
}
