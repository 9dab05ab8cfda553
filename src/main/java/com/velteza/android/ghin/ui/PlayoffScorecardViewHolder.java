package com.velteza.android.ghin.ui;

import android.widget.TextView;

/**
 * Caches the views of a playoff scorecard row.
 */
class PlayoffScorecardViewHolder {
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

    final PlayoffScorecardAdapter adapter;

    PlayoffScorecardViewHolder(PlayoffScorecardAdapter adapter) {
        this.adapter = adapter;
    }
}
