/*
 * Copies an element's text, unchanged, into the country field of the course that a
 * CourseDetailParseState is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Parses the course's country.
 * 
 */
class CourseCountryListener implements EndTextElementListener {
	final CourseDetailParseState parent;

	CourseCountryListener(CourseDetailParseState parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.country = body;
	}
}
