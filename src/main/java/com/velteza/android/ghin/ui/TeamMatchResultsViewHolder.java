/*
 * Holds the views of one results row for reuse by bindView. headerLayout wraps the section header,
 * which is shown only on the first row of each section.
 */
package com.velteza.android.ghin.ui;

import android.view.ViewGroup;
import android.widget.TextView;

class TeamMatchResultsViewHolder {
    
    ViewGroup headerLayout;
    TextView teamNameView;
    TextView sectionView;
    TextView winsView;
    TextView lossesView;
    TextView pointsView;
    
    final TeamMatchResultsAdapter2 adapter;

    TeamMatchResultsViewHolder(TeamMatchResultsAdapter2 adapter) {
        this.adapter = adapter;
    }
    
}
