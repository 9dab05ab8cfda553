package com.velteza.android.ghin.ui;

/**
 * One row of the playoff scorecard: a player (or the summed club row) and the three matches, each
 * with its venue, opposing player, front, back and match scores.
 */
class PlayoffScorecardRow {
    String label;
    String total;

    String venue1;
    String player1;
    String out1;
    String in1;
    String match1;

    String venue2;
    String player2;
    String out2;
    String in2;
    String match2;

    String venue3;
    String player3;
    String out3;
    String in3;
    String match3;
}
