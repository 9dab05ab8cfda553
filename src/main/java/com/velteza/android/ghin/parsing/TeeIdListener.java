package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

class TeeIdListener implements EndTextElementListener {

  final CourseListParseState owner;

  TeeIdListener(CourseListParseState owner) {
    this.owner = owner;
  }

  @Override
  public void end(String crpTeeId) {
    owner.currentTee.crpTeeId = crpTeeId;
  }
}
