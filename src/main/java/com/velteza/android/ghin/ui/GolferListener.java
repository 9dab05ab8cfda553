/*
 * Callbacks for the golfer card's three buttons: handicap card, post score and stats.
 */
package com.velteza.android.ghin.ui;

public interface GolferListener {
    void onHandicapCardClick();

    void onPostScoreClick();

    void onStatsClick();
}
