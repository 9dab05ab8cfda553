/*
 * Copies an element's text, unchanged, into the zip field of the course that a
 * CourseDetailParseState is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Parses the course's zip code.
 * 
 */
class CourseZipListener implements EndTextElementListener {
	final CourseDetailParseState parent;

	CourseZipListener(CourseDetailParseState parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.zip = body;
	}
}
