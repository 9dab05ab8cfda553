/*
 * Converts a score's CR element text with ParseUtils.parseFloat and stores it as rating on the
 * score that RecentScoreParser is building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

class CourseRatingListener implements EndTextElementListener {

  final RecentScoreParser owner;

  CourseRatingListener(RecentScoreParser owner) {
    this.owner = owner;
  }

  @Override
  public void end(String rating) {
    owner.currentScore.rating = ParseUtils.parseFloat(rating);
  }
}
