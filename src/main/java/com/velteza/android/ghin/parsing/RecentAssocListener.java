/*
 * Parses an Assoc element's text with ParseUtils.parseInt into the assocId of the RecentCourse
 * that RecentCoursesRequest is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

/**
 * <Assoc>5127</Assoc>
 * 
 */
class RecentAssocListener implements EndTextElementListener {
	final RecentCoursesRequest parent;

	RecentAssocListener(RecentCoursesRequest parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.assocId = ParseUtils.parseInt(body);
	}
}
