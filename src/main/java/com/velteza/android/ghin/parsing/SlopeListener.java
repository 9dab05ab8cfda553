/*
 * Converts a score's Slope text with ParseUtils.parseInt and stores it as slope on the score that
 * RecentScoreParser is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

class SlopeListener implements EndTextElementListener {

  final RecentScoreParser owner;

  SlopeListener(RecentScoreParser owner) {
    this.owner = owner;
  }

  @Override
  public void end(String slope) {
    owner.currentScore.slope = ParseUtils.parseInt(slope);
  }
}
