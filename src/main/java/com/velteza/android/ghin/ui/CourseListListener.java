package com.velteza.android.ghin.ui;

import com.velteza.android.ghin.model.Tee;

import java.util.List;

/**
 * Callbacks for the outcome of course and tee selection.
 */
public abstract interface CourseListListener {

  abstract void onTeeSelected2(Tee tee);

  abstract void onTeesSelected(List tees);

  /**
   * A hand-entered rating and slope, with holes18 choosing 18 or 9 holes.
   */
  abstract void onRatingSelected(String clubName, float rating, int slope, boolean holes18);

  abstract void setLoading(boolean loading);
}
