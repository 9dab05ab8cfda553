/*
 * Caches a course row's two text views in the row's tag.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

public class CourseRowHolder {
    TextView nameView;
    TextView detailsView;
}
