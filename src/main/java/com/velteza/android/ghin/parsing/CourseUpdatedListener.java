/*
 * Converts an element's text with ParseUtils.parseLong and stores it as the updated value of the
 * course a CourseDetailParseState currently holds.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

/**
 * Parses the course's updated date.
 * 
 */
class CourseUpdatedListener implements EndTextElementListener {
	final CourseDetailParseState parent;

	CourseUpdatedListener(CourseDetailParseState parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.updated = ParseUtils.parseLong(body);
	}
}
