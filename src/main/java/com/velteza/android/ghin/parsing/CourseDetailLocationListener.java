/*
 * Copies an element's text into the location of the course held by a CourseListParseState, the
 * list-parse counterpart of CourseLocationListener.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Parses the course location.
 * 
 */
class CourseDetailLocationListener implements EndTextElementListener {
	final CourseListParseState parent;

	CourseDetailLocationListener(CourseListParseState parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.location = body;
	}
}
