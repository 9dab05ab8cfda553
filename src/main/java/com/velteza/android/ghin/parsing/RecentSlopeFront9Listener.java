/*
 * Parses SlopeFront9 text with ParseUtils.parseInt into the slopeFront9 field of the RecentCourse
 * that RecentCoursesRequest is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

/**
 * <SlopeFront9>0</SlopeFront9>
 * 
 */
class RecentSlopeFront9Listener implements EndTextElementListener {
	final RecentCoursesRequest parent;

	RecentSlopeFront9Listener(RecentCoursesRequest parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.slopeFront9 = ParseUtils.parseInt(body);
	}
}
