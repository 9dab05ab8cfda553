package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Reads the ClubName element of a Golfer into the golfer that GolferElementListener started.
 */
class GolferClubNameListener implements EndTextElementListener {
    final GolferSearchRequest owner;

    GolferClubNameListener(GolferSearchRequest golferSearchRequest) {
        this.owner = golferSearchRequest;
    }

    @Override
    public void end(String str) {
        this.owner.golfer.golferClubName = str.trim();
    }
}
