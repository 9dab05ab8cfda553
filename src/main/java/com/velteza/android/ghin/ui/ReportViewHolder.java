package com.velteza.android.ghin.ui;

import android.view.View;
import android.widget.TextView;

import com.velteza.android.ncga.R;

/**
 * Holds one row of a stat report: the row view, and its date, course, score and differential
 * views where the report's row layout has them.
 */
public class ReportViewHolder {
    public final View itemView;
    final TextView dateView;
    final TextView courseView;
    final TextView scoreView;
    final TextView diffView;

    public ReportViewHolder(View itemView) {
        this.itemView = itemView;
        dateView = (TextView) itemView.findViewById(R.id.item_recent_score_date);
        courseView = (TextView) itemView.findViewById(R.id.item_recent_score_course);
        scoreView = (TextView) itemView.findViewById(R.id.item_recent_score_score);
        diffView = (TextView) itemView.findViewById(R.id.item_recent_score_diff);
    }
}
