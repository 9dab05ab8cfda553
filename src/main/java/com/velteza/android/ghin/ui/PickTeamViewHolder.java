/*
 * Holds a team-pick row's label view, attached to the row as its tag by PickTeamAdapter.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

class PickTeamViewHolder {
    final PickTeamAdapter adapter;
    
    TextView label;
    
    PickTeamViewHolder(PickTeamAdapter adapter) {
        this.adapter = adapter;
    }
}
