/*
 * Dashboard card showing a golfer's name, handicap index and trend. It has post score, stats and
 * handicap card buttons, each wired to a different GolferListener method on listener.
 */
package com.velteza.android.ghin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ncga.R;

public class GolferViewHolder extends DashItemView {

    private TextView nameView;

    private TextView handicapView;

    private TextView trendView;

    GolferListener listener;

    public GolferViewHolder(ViewGroup parent) {
        super(parent, R.layout.dash_item_golfer);
    }

    @Override
    protected void bindViews(View view) {
        nameView = (TextView) view.findViewById(R.id.dash_item_golfer_name);
        handicapView = (TextView) view.findViewById(R.id.dash_item_golfer_handicap);
        trendView = (TextView) view.findViewById(R.id.dash_item_golfer_trend);
        view.findViewById(R.id.dash_item_golfer_btn_post_score).setOnClickListener(
                new GolferPostScoreClickListener(this));
        view.findViewById(R.id.dash_item_golfer_btn_stats).setOnClickListener(
                new GolferStatsClickListener(this));
        view.findViewById(R.id.dash_item_golfer_btn_handicap_card).setOnClickListener(
                new GolferHandicapClickListener(this));
    }

    public void bindGolfer(Golfer golfer) {
        // Joins the first and last names with one space; a null part shows as "null".
        nameView.setText(golfer.firstName + " " + golfer.lastName);
        handicapView.setText(golfer.hcpIndexDisplay);
        // Adds a fixed prefix, so a trend display of "+0.3" shows as "Trend: +0.3".
        trendView.setText(String.format("Trend: %s", golfer.trendIndexDisplay));
    }

    public void setListener(GolferListener listener) {
        this.listener = listener;
    }
}
