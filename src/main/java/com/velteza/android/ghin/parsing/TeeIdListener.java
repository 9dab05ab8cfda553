/*
 * Parses an ended SAX element's text as a long and stores it as the tee id of the shared parse
 * state's tee.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

class TeeIdListener implements EndTextElementListener {
    final CourseListParseState owner;

    TeeIdListener(CourseListParseState state) {
        this.owner = state;
    }

    @Override
    public void end(String body) {
        // The state's tee must already be set when this element ends.
        this.owner.tee.teeId = ParseUtils.parseLong(body);
    }
}
