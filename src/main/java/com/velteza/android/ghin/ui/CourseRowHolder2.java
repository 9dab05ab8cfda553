/*
 * Caches the club, tee and rating text views of one course row.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

class CourseRowHolder2 {
  TextView clubView;
  TextView teeView;
  TextView ratingView;
}
