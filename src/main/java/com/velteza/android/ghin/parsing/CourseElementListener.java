/*
 * Brackets each course element of a list parse: start puts a fresh Course on the shared
 * CourseListParseState for text listeners to fill, and end appends it to the list and clears the
 * slot.
 */
package com.velteza.android.ghin.parsing;

import android.sax.ElementListener;

import com.velteza.android.ghin.model.Course;

import java.util.List;

import org.xml.sax.Attributes;

/**
 * Handles the course node.
 * 
 */
class CourseElementListener implements ElementListener {
	final CourseListParseState parent;
	final List courses;

	CourseElementListener(CourseListParseState parent, List courses) {
		this.parent = parent;
		this.courses = courses;
	}

	@Override
	public void end() {
		courses.add(parent.course);
		parent.course = null;
	}

	@Override
	public void start(Attributes attributes) {
		parent.course = new Course();
	}
}
