package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Reads the MemberType element of a Golfer into the golfer that GolferElementListener started.
 */
class MemberTypeListener implements EndTextElementListener {
    final GolferSearchRequest owner;

    MemberTypeListener(GolferSearchRequest golferSearchRequest) {
        this.owner = golferSearchRequest;
    }

    @Override
    public void end(String str) {
        this.owner.golfer.memberType = str.trim();
    }
}
