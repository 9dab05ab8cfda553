/*
 * Holds the three text views of one club schedule row so that bindView can fill them without
 * looking them up again. It also keeps the adapter that created it.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

class ClubMatchScheduleViewHolder {
    
    TextView divisionView;
    TextView weekView;
    TextView matchupView;
    
    final ClubMatchScheduleAdapter adapter;

    ClubMatchScheduleViewHolder(ClubMatchScheduleAdapter adapter) {
        this.adapter = adapter;
    }
    
}
