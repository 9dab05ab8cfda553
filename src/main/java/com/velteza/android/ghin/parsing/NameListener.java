/*
 * Stores an element's text as the course name of the tee held in the given CourseListParseState.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

class NameListener implements EndTextElementListener {

  final CourseListParseState owner;

  NameListener(CourseListParseState owner) {
    this.owner = owner;
  }

  @Override
  public void end(String name) {
    owner.tee.courseName = name;
  }
}
