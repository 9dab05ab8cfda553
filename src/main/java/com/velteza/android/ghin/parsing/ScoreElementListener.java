/*
 * Opens a fresh RecentScore tagged with the parser's player number at each Score start, and at its
 * end keeps it only if ScoreValue parsed to a value above zero.
 */
package com.velteza.android.ghin.parsing;

import android.sax.ElementListener;

import com.velteza.android.ghin.model.RecentScore;

import org.xml.sax.Attributes;

class ScoreElementListener implements ElementListener {

  final RecentScoreParser owner;

  ScoreElementListener(RecentScoreParser owner) {
    this.owner = owner;
  }

  @Override
  public void end() {
    if (owner.currentScore.score > 0) {
      owner.scores.add(owner.currentScore);
    }
  }

  @Override
  public void start(Attributes attributes) {
    owner.currentScore = new RecentScore();
    owner.currentScore.ghinNumber = owner.ghinNumber;
  }
}
