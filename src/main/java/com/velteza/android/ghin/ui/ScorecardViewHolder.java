package com.velteza.android.ghin.ui;

import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Caches the views of a scorecard row: the senior scorecard's player row (name, total and three
 * matches) or the team scorecard's pair of player rows (row1, row2).
 */
class ScorecardViewHolder {
    TextView name;
    TextView total;

    TextView vs1;
    TextView out1;
    TextView in1;
    TextView match1;

    TextView vs2;
    TextView out2;
    TextView in2;
    TextView match2;

    TextView vs3;
    TextView out3;
    TextView in3;
    TextView match3;

    ViewGroup row1;
    ViewGroup playerLayout1;
    TextView team1;
    TextView player1;
    TextView handicap1;
    TextView total1;
    TextView betterBall1;

    ViewGroup row2;
    ViewGroup playerLayout2;
    TextView team2;
    TextView player2;
    TextView handicap2;
    TextView total2;
    TextView betterBall2;

    final BaseAdapter adapter;

    ScorecardViewHolder(BaseAdapter adapter) {
        this.adapter = adapter;
    }
}
