/*
 * Parses a Course element's text with ParseUtils.parseInt into the courseId of the RecentCourse
 * that RecentCoursesRequest is building, not into its name.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

/**
 * <Course>204</Course> The course code.
 * 
 */
class RecentCourseCodeListener implements EndTextElementListener {
	final RecentCoursesRequest parent;

	RecentCourseCodeListener(RecentCoursesRequest parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.courseId = ParseUtils.parseInt(body);
	}
}
