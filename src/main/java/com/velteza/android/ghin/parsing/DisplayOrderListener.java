/*
 * Parses the element's text with ParseUtils.parseLong and stores it as displayOrder on the tee
 * currently held by the owning CourseListParseState.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

class DisplayOrderListener implements EndTextElementListener {
    final CourseListParseState owner;

    DisplayOrderListener(CourseListParseState state) {
        this.owner = state;
    }

    @Override
    public void end(String body) {
        this.owner.tee.displayOrder = ParseUtils.parseLong(body);
    }
}
