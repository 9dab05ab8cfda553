package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Reads the ClubType element of a Golfer into the golfer that GolferElementListener started.
 */
class ClubTypeListener implements EndTextElementListener {
    final GolferSearchRequest owner;

    ClubTypeListener(GolferSearchRequest golferSearchRequest) {
        this.owner = golferSearchRequest;
    }

    @Override
    public void end(String str) {
        this.owner.golfer.clubType = str.trim();
    }
}
