/*
 * Stores the CRPTeeID text, unconverted, on the tee that the owner is building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

class CourseListCrpTeeIdListener implements EndTextElementListener {

  final CourseListParseState owner;

  CourseListCrpTeeIdListener(CourseListParseState owner) {
    this.owner = owner;
  }

  @Override
  public void end(String crpTeeId) {
    owner.tee.crpTeeId = crpTeeId;
  }
}
