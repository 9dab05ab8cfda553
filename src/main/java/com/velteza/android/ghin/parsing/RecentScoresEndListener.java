/*
 * When the ArrayOfScore root ends, hands the parser's score list to the request's result and marks
 * it loaded only if that list is non-empty.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndElementListener;

class RecentScoresEndListener implements EndElementListener {
  final RecentScoresRequest owner;

  RecentScoresEndListener(RecentScoresRequest owner) {
    this.owner = owner;
  }

  @Override
  public void end() {
    owner.result.setData(owner.parser.getScores());
    owner.result.setLoaded(!owner.parser.getScores().isEmpty());
  }
}
