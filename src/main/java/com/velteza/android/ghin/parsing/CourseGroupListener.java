/*
 * Copies an element's text, unchanged, into the group field of the course that a
 * CourseDetailParseState is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Parses the course's group name.
 * 
 */
class CourseGroupListener implements EndTextElementListener {
	final CourseDetailParseState parent;

	CourseGroupListener(CourseDetailParseState parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.group = body;
	}
}
