/*
 * Parses Slope18 text with ParseUtils.parseInt into the slope18 of the RecentCourse that
 * RecentCoursesRequest is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

/**
 * <Slope18>120</Slope18>
 * 
 */
class RecentSlope18Listener implements EndTextElementListener {
	final RecentCoursesRequest parent;

	RecentSlope18Listener(RecentCoursesRequest parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.slope18 = ParseUtils.parseInt(body);
	}
}
