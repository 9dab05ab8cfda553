/*
 * Converts an element's text with ParseUtils.parseLong and stores the number as the dateAdded of
 * the course a CourseDetailParseState currently holds.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

/**
 * Parses the course's added date.
 * 
 */
class CourseDateAddedListener implements EndTextElementListener {
	final CourseDetailParseState parent;

	CourseDateAddedListener(CourseDetailParseState parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.dateAdded = ParseUtils.parseLong(body);
	}
}
