/*
 * Copies courseName text, unchanged, into the courseName of the RecentCourse that
 * RecentCoursesRequest is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * <courseName>El Caballo</courseName>
 * 
 */
class RecentCourseNameListener implements EndTextElementListener {
	final RecentCoursesRequest parent;

	RecentCourseNameListener(RecentCoursesRequest parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.courseName = body;
	}
}
