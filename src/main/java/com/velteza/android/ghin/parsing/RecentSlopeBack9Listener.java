/*
 * Parses SlopeBack9 text with ParseUtils.parseInt into the slopeBack9 of the RecentCourse that
 * RecentCoursesRequest is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

/**
 * <SlopeBack9>0</SlopeBack9>
 * 
 */
class RecentSlopeBack9Listener implements EndTextElementListener {
	final RecentCoursesRequest parent;

	RecentSlopeBack9Listener(RecentCoursesRequest parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.slopeBack9 = ParseUtils.parseInt(body);
	}
}
