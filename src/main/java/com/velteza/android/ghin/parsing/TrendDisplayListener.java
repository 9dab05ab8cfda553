/*
 * Copies the element's text, with surrounding whitespace trimmed, into trendIndexDisplay of the
 * golfer currently being built by GolferSearchRequest.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

class TrendDisplayListener implements EndTextElementListener {
    final GolferSearchRequest owner;

    TrendDisplayListener(GolferSearchRequest golferSearchRequest) {
        this.owner = golferSearchRequest;
    }

    @Override
    public void end(String str) {
        this.owner.golfer.trendIndexDisplay = str.trim();
    }
}
