package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

/**
 * Reads the TScoreCount element of a Golfer into the golfer that GolferElementListener started.
 */
class TScoreCountListener implements EndTextElementListener {
    final GolferSearchRequest owner;

    TScoreCountListener(GolferSearchRequest golferSearchRequest) {
        this.owner = golferSearchRequest;
    }

    @Override
    public void end(String str) {
        this.owner.golfer.tScoreCount = ParseUtils.parseInt(str.trim());
    }
}
