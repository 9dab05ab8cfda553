/*
 * Copies an element's text, unchanged, into the name of the course that a CourseDetailParseState
 * is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Parses the course name.
 * 
 */
class CourseNameListener implements EndTextElementListener {
	final CourseDetailParseState parent;

	CourseNameListener(CourseDetailParseState parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.name = body;
	}
}
