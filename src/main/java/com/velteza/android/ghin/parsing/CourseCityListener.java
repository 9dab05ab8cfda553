/*
 * Copies an element's text, unchanged, into the city of the course that a CourseDetailParseState
 * is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Parses the course's city.
 * 
 */
class CourseCityListener implements EndTextElementListener {
	final CourseDetailParseState parent;

	CourseCityListener(CourseDetailParseState parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.city = body;
	}
}
