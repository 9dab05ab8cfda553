/*
 * Parses Rating18 text with ParseUtils.parseFloat into the rating18 of the RecentCourse that
 * RecentCoursesRequest is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

/**
 * <Rating18>73.3</Rating18>
 * 
 */
class RecentRating18Listener implements EndTextElementListener {
	final RecentCoursesRequest parent;

	RecentRating18Listener(RecentCoursesRequest parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.rating18 = ParseUtils.parseFloat(body);
	}
}
