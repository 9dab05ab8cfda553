/*
 * Sets used on the current score only when the Used text equals exactly "true"; any other text,
 * such as "True" or " true", gives false.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

class UsedListener implements EndTextElementListener {

  final RecentScoreParser owner;

  UsedListener(RecentScoreParser owner) {
    this.owner = owner;
  }

  @Override
  public void end(String used) {
    owner.currentScore.used = "true".equals(used);
  }
}
