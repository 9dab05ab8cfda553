/*
 * Parses Tee element text with ParseUtils.parseInt into the teeId of the RecentCourse that
 * RecentCoursesRequest is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

/**
 * <Tee>2176</Tee> The tee code.
 * 
 */
class RecentTeeListener implements EndTextElementListener {
	final RecentCoursesRequest parent;

	RecentTeeListener(RecentCoursesRequest parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.teeId = ParseUtils.parseInt(body);
	}
}
