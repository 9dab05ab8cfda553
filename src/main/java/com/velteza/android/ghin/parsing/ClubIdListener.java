/*
 * Parses the element's text with ParseUtils.parseLong and stores it as clubId on the tee currently
 * held by the owning CourseListParseState.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

class ClubIdListener implements EndTextElementListener {
    final CourseListParseState owner;

    ClubIdListener(CourseListParseState state) {
        this.owner = state;
    }

    @Override
    public void end(String body) {
        this.owner.tee.clubId = ParseUtils.parseLong(body);
    }
}
