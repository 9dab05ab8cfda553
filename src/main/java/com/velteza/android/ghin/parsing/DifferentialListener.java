/*
 * Converts a score's Diff element text with ParseUtils.parseFloat and stores it as diff on the
 * score that RecentScoreParser is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

class DifferentialListener implements EndTextElementListener {

  final RecentScoreParser owner;

  DifferentialListener(RecentScoreParser owner) {
    this.owner = owner;
  }

  @Override
  public void end(String diff) {
    owner.currentScore.diff = ParseUtils.parseFloat(diff);
  }
}
