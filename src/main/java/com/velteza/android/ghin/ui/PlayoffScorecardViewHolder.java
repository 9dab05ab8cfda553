package com.velteza.android.ghin.ui;

/**
 * Caches the views of a playoff scorecard row: a player's name, total and three matches, as on
 * the senior scorecard.
 */
class PlayoffScorecardViewHolder extends ScorecardViewHolder {

    PlayoffScorecardViewHolder(PlayoffScorecardAdapter adapter) {
        super(adapter);
    }
}
