/*
 * When ScoreReturn ends, appends every TScores entry, flagged with tScore set to true, onto the
 * history parser's own list and hands that combined list to the result, marked loaded when
 * non-empty.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndElementListener;

import com.velteza.android.ghin.model.RecentScore;

import java.util.List;

class ScoreHistoryEndListener implements EndElementListener {

  final ScoreHistoryRequest owner;

  ScoreHistoryEndListener(ScoreHistoryRequest owner) {
    this.owner = owner;
  }

  @Override
  public void end() {
    List<RecentScore> scores = owner.historyParser.getScores();
    List<RecentScore> tscores = owner.tScoresParser.getScores();
    for (RecentScore next : tscores) {
      next.tScore = true;
      scores.add(next);
    }
    owner.result.setData(scores);
    owner.result.setLoaded(!scores.isEmpty());
  }
}
