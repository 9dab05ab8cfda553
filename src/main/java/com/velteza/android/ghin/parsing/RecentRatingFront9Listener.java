/*
 * Parses RatingFront9 text with ParseUtils.parseFloat into the ratingFront9 of the RecentCourse
 * that RecentCoursesRequest is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

/**
 * <RatingFront9>0</RatingFront9>
 * 
 */
class RecentRatingFront9Listener implements EndTextElementListener {
	final RecentCoursesRequest parent;

	RecentRatingFront9Listener(RecentCoursesRequest parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.ratingFront9 = ParseUtils.parseFloat(body);
	}
}
