/*
 * Holds twelve text views and the PlayerMatchesAdapter that owns the row; it has no logic, and
 * every view starts null until assigned.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

/**
 * Caches the views of one scouted player's match row.
 */
class PlayerMatchHolder {
    TextView week;
    TextView teamName;
    TextView opposingTeamName;
    TextView partner;
    TextView front9;
    TextView back9;
    TextView match;
    TextView qtr;
    TextView total;
    TextView winLoss;
    TextView opponent;
    TextView opponentScore;

    final PlayerMatchesAdapter adapter;

    PlayerMatchHolder(PlayerMatchesAdapter adapter) {
        this.adapter = adapter;
    }
}
