/*
 * Stores a score's Type text, trimmed, on the score that RecentScoreParser is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

class ScoreTypeListener implements EndTextElementListener {

  final RecentScoreParser owner;

  ScoreTypeListener(RecentScoreParser owner) {
    this.owner = owner;
  }

  @Override
  public void end(String type) {
    owner.currentScore.type = type.trim();
  }
}
