package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Reads the Active element of a Golfer into the golfer that GolferElementListener started.
 */
class ActiveListener implements EndTextElementListener {
    final GolferSearchRequest owner;

    ActiveListener(GolferSearchRequest golferSearchRequest) {
        this.owner = golferSearchRequest;
    }

    @Override
    public void end(String str) {
        // Only the text "true" (any case) marks the golfer active.
        this.owner.golfer.isActive = "true".equalsIgnoreCase(str.trim());
    }
}
