package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Reads the AssocName element of a Golfer into the golfer that GolferElementListener started.
 */
class AssocNameListener implements EndTextElementListener {
    final GolferSearchRequest owner;

    AssocNameListener(GolferSearchRequest golferSearchRequest) {
        this.owner = golferSearchRequest;
    }

    @Override
    public void end(String str) {
        this.owner.golfer.golferAssocName = str.trim();
    }
}
