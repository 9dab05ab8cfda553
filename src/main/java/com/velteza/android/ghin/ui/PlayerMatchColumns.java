/*
 * Projection for the player match list; each entry's position is the index
 * PlayerMatchesAdapter.bindView reads, so reordering breaks the binding.
 */
package com.velteza.android.ghin.ui;

interface PlayerMatchColumns {
  String[] columns = {
    "_id",
    "week",
    "team_name",
    "opposing_team",
    "partner",
    "front_9",
    "back_9",
    "match",
    "qtr",
    "total",
    "win_loss",
    "home_away",
    "opponent",
    "opponent_score"
  };
}
