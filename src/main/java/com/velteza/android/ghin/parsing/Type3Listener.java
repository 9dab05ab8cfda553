package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Reads the Type3 element of a Golfer into the golfer that GolferElementListener started.
 */
class Type3Listener implements EndTextElementListener {
    final GolferSearchRequest owner;

    Type3Listener(GolferSearchRequest golferSearchRequest) {
        this.owner = golferSearchRequest;
    }

    @Override
    public void end(String str) {
        // Only the text "true" (any case) sets the flag.
        this.owner.golfer.type3 = "true".equalsIgnoreCase(str.trim());
    }
}
