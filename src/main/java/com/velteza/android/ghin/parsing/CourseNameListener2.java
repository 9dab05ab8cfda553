/*
 * Stores a score's CourseName text, trimmed of surrounding whitespace, on the score that
 * RecentScoreParser is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

class CourseNameListener2 implements EndTextElementListener {

  final RecentScoreParser owner;

  CourseNameListener2(RecentScoreParser owner) {
    this.owner = owner;
  }

  @Override
  public void end(String courseName) {
    owner.currentScore.courseName = courseName.trim();
  }
}
