/*
 * Caches the nine TextViews of one scouted player row, so ScoutPlayersAdapter.bindView can fill
 * them without looking the views up again; the holder is stored as the row view's tag.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

class ScoutPlayerHolder {
  final ScoutPlayersAdapter adapter;
  TextView playerName;
  TextView clubName;
  TextView matchCount;
  TextView front9Points;
  TextView back9Points;
  TextView matchPoints;
  TextView singlePoints;
  TextView betterBallPoints;
  TextView totalPoints;

  ScoutPlayerHolder(ScoutPlayersAdapter adapter) {
    this.adapter = adapter;
  }
}
