/*
 * Dashboard card showing a club alert's text and how long ago it started. Button taps are
 * forwarded with the bound alert.
 */
package com.velteza.android.ghin.ui;

import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ghin.model.ClubAlert;
import com.velteza.android.ncga.R;

public class ClubAlertViewHolder extends DashItemView {

    private TextView introView;

    private TextView textView;

    /**
     * Set by bindAlert and read by the click handler, so bind before any tap.
     */
    ClubAlert alert;

    ClubAlertListener2 listener;

    public ClubAlertViewHolder(ViewGroup parent) {
        super(parent, R.layout.dash_item_alert);
    }

    @Override
    protected void bindViews(View view) {
        introView = (TextView) view.findViewById(R.id.dash_item_alert_intro);
        textView = (TextView) view.findViewById(R.id.dash_item_alert_text);
        view.findViewById(R.id.dash_item_alert_button).setOnClickListener(new ClubAlertClickListener(this));
    }

    public void bindAlert(ClubAlert alert) {
        this.alert = alert;
        // The body text comes from the alert's lastName field.
        textView.setText(alert.lastName);
        // Time from startDate to now, expressed relative to now at minute granularity.
        introView.setText(DateUtils.getRelativeTimeSpanString(
                alert.startDate.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString());
    }

    public void setListener(ClubAlertListener2 listener) {
        this.listener = listener;
    }
}
