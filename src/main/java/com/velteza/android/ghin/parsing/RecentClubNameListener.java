/*
 * Copies clubName text unchanged onto the current RecentCourse; any course still without a
 * non-empty club name is dropped when its element ends.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * 
 * <clubName>El Caballo at Coyote Creek</clubName>
 */
class RecentClubNameListener implements EndTextElementListener {
	final RecentCoursesRequest parent;

	RecentClubNameListener(RecentCoursesRequest parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.course.clubName = body;
	}
}
