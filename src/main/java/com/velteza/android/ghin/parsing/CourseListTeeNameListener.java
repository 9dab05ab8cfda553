package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Sets the name of the tee the owner is currently building.
 */
class CourseListTeeNameListener implements EndTextElementListener {
    final CourseListParseState owner;

    CourseListTeeNameListener(CourseListParseState state) {
        this.owner = state;
    }

    @Override
    public void end(String body) {
        // Stores the raw element text; the owner's tee must already exist.
        this.owner.tee.teeName = body;
    }
}
