/*
 * Copies a tee's CourseName element text, untrimmed, onto the tee that TeeListingRequest is
 * currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

class CourseNameTeeListener implements EndTextElementListener {

  final TeeListingRequest owner;

  CourseNameTeeListener(TeeListingRequest owner) {
    this.owner = owner;
  }

  @Override
  public void end(String name) {
    owner.currentTee.courseName = name;
  }
}
