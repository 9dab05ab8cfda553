/*
 * Copies teeName text, unchanged, into the teeName of the RecentCourse that RecentCoursesRequest
 * is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * <teeName>Blue</teeName>
 * 
 */
class RecentTeeNameListener implements EndTextElementListener {
	final RecentCoursesRequest parent;

	RecentTeeNameListener(RecentCoursesRequest parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.teeName = body;
	}
}
