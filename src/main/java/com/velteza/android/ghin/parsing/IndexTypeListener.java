package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

/**
 * Parses the element's text with ParseUtils.parseInt and stores it as indexType on the golfer
 * currently being built by GolferSearchRequest.
 */
class IndexTypeListener implements EndTextElementListener {
    final GolferSearchRequest owner;

    IndexTypeListener(GolferSearchRequest golferSearchRequest) {
        this.owner = golferSearchRequest;
    }

    @Override
    public void end(String str) {
        this.owner.golfer.indexType = ParseUtils.parseInt(str);
    }
}
