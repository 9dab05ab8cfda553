/*
 * Copies the element's text, with leading and trailing whitespace trimmed, into hcpIndexDisplay of
 * the golfer that GolferSearchRequest is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

class DisplayListener implements EndTextElementListener {
    final GolferSearchRequest owner;

    DisplayListener(GolferSearchRequest golferSearchRequest) {
        this.owner = golferSearchRequest;
    }

    @Override
    public void end(String str) {
        this.owner.golfer.hcpIndexDisplay = str.trim();
    }
}
