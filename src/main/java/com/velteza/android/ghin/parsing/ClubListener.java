package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

/**
 * Reads the Club element of a Golfer into the golfer that GolferElementListener started.
 */
class ClubListener implements EndTextElementListener {
    final GolferSearchRequest owner;

    ClubListener(GolferSearchRequest golferSearchRequest) {
        this.owner = golferSearchRequest;
    }

    @Override
    public void end(String str) {
        this.owner.golfer.golferClubId = ParseUtils.parseLong(str.trim());
    }
}
