/*
 * Copies an element's text, unchanged, into the state field of the course that a
 * CourseDetailParseState is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Parses the course's state.
 * 
 */
class CourseStateListener implements EndTextElementListener {
	final CourseDetailParseState parent;

	CourseStateListener(CourseDetailParseState parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.state = body;
	}
}
