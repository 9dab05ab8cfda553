/*
 * Stores an association-ID element's text, passed through RequestFactory.padGhinNumber, as the
 * assocNumber of the course a CourseDetailParseState holds.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * Parses out the course's association ID.
 * 
 */
class CourseAssocListener implements EndTextElementListener {
	final CourseDetailParseState parent;

	CourseAssocListener(CourseDetailParseState parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.assocNumber = RequestFactory.padGhinNumber(body);
	}
}
