/*
 * Parses ScoreValue with ParseUtils.parseInt into the current score; ScoreElementListener later
 * keeps the score only when this value is above zero.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

class ScoreValueListener implements EndTextElementListener {

  final RecentScoreParser owner;

  ScoreValueListener(RecentScoreParser owner) {
    this.owner = owner;
  }

  @Override
  public void end(String score) {
    owner.currentScore.score = ParseUtils.parseInt(score);
  }
}
