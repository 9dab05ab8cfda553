/*
 * Parses CRPTeeID text with ParseUtils.parseInt into the crpTeeId of the RecentCourse that
 * RecentCoursesRequest is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

/**
 * <CRPTeeID>2176</CRPTeeID>
 * 
 */
class RecentTeeIdListener implements EndTextElementListener {
	final RecentCoursesRequest parent;

	RecentTeeIdListener(RecentCoursesRequest parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.crpTeeId = ParseUtils.parseInt(body);
	}
}
