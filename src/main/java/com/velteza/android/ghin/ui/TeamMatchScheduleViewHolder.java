/*
 * Holds the week and matchup views of one schedule row so that bindView can fill them directly. It
 * also keeps its adapter.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

class TeamMatchScheduleViewHolder {
    
    TextView weekView;
    TextView matchupView;
    
    final TeamMatchScheduleAdapter adapter;

    TeamMatchScheduleViewHolder(TeamMatchScheduleAdapter adapter) {
        this.adapter = adapter;
    }
    
}
