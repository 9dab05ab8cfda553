package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Sets rating18 of the tee the owner is currently building.
 */
class CourseListRating18Listener implements EndTextElementListener {
    final CourseListParseState owner;

    CourseListRating18Listener(CourseListParseState state) {
        this.owner = state;
    }

    @Override
    public void end(String body) {
        // Kept as raw text and not converted to a number.
        this.owner.tee.rating18 = body;
    }
}
