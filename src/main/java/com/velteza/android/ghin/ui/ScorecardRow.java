package com.velteza.android.ghin.ui;

/**
 * One row of the senior scorecard: a player (or the summed team row) and the three matches, each
 * with its venue, opponent, front, back and match scores.
 */
class ScorecardRow {
    String label;
    String total;

    String venue1;
    String opponent1;
    String out1;
    String in1;
    String match1;

    String venue2;
    String opponent2;
    String out2;
    String in2;
    String match2;

    String venue3;
    String opponent3;
    String out3;
    String in3;
    String match3;

    int playerOrder;
    String playerName;
    String homeClub;
    String playerClub;
    long playerClubId;
}
