package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Sets crpCourseId of the tee the owner is currently building.
 */
class CourseListCrpCourseIdListener implements EndTextElementListener {
    final CourseListParseState owner;

    CourseListCrpCourseIdListener(CourseListParseState state) {
        this.owner = state;
    }

    @Override
    public void end(String body) {
        // Kept as raw text and not converted to a number.
        this.owner.tee.crpCourseId = body;
    }
}
