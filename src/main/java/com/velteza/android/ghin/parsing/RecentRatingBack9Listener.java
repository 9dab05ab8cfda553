/*
 * Parses RatingBack9 text with ParseUtils.parseFloat into the ratingBack9 of the RecentCourse that
 * RecentCoursesRequest is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

/**
 * <RatingBack9>0</RatingBack9>
 * 
 */
class RecentRatingBack9Listener implements EndTextElementListener {
	final RecentCoursesRequest parent;

	RecentRatingBack9Listener(RecentCoursesRequest parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.ratingBack9 = ParseUtils.parseFloat(body);
	}
}
