/*
 * Parses a Club element's text with ParseUtils.parseInt into the clubId of the RecentCourse that
 * RecentCoursesRequest is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

/**
 * <Club>1603</Club>
 * 
 */
class RecentClubListener implements EndTextElementListener {
	final RecentCoursesRequest parent;

	RecentClubListener(RecentCoursesRequest parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.clubId = ParseUtils.parseInt(body);
	}
}
