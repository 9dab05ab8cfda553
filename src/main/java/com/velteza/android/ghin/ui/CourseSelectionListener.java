/*
 * Callback given the Course built from a tapped course list row.
 */
package com.velteza.android.ghin.ui;

import com.velteza.android.ghin.model.Course;

public interface CourseSelectionListener {
    void onCourseSelected(Course course);
}
