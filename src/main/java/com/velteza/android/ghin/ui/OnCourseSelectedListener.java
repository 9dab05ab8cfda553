package com.velteza.android.ghin.ui;

import com.velteza.android.ghin.model.UserFavoriteCourse;

/**
 * Callbacks triggered by {@link FavoriteCourseListFragment}.
 */
public interface OnCourseSelectedListener {
    /**
     * Callback fired when a course is selected from the list of favorites.
     * @param course selected
     */
	void onCourseSelected(UserFavoriteCourse course);


}
