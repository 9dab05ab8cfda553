package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Sets crpClubId of the tee the owner is currently building.
 */
class CourseListCrpClubIdListener implements EndTextElementListener {
    final CourseListParseState owner;

    CourseListCrpClubIdListener(CourseListParseState state) {
        this.owner = state;
    }

    @Override
    public void end(String body) {
        // Kept as raw text and not converted to a number.
        this.owner.tee.crpClubId = body;
    }
}
