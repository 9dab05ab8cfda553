/*
 * Copies an element's text, unchanged, into the location of the course held by a
 * CourseDetailParseState, not a CourseListParseState.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Parses the course location.
 * 
 */
class CourseLocationListener implements EndTextElementListener {
	final CourseDetailParseState parent;

	CourseLocationListener(CourseDetailParseState parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.location = body;
	}
}
