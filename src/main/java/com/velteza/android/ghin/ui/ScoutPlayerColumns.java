/*
 * Projection for the scouted player list; each position is the index ScoutPlayersAdapter reads,
 * with player_id at 1 and player_name at 2.
 */
package com.velteza.android.ghin.ui;

interface ScoutPlayerColumns {
  String[] columns = {
    "_id",
    "player_id",
    "player_name",
    "club_name",
    "number_of_matches",
    "front_9",
    "back_9",
    "match",
    "single_points",
    "better_ball",
    "total_points"
  };
}
