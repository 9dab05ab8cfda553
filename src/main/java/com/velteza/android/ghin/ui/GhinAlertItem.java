/*
 * Dashboard row for one alert. bindViews, called during construction, finds the text views and
 * wires the button to GhinAlertClickListener, and bind then fills them. An alertType of exactly
 * "urgent" gets the urgent intro, white text and the urgent background; any other value, null
 * included, gets the normal intro, black text and the normal background.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ghin.model.GhinAlert;
import com.velteza.android.ncga.R;

public class GhinAlertItem extends DashItemView {

    private TextView introView;
    private TextView textView;

    /**
     * These are package-private so GhinAlertClickListener can read them; alert stays null until
     * bind, so a click before bind passes null.
     */
    GhinAlert alert;
    GhinAlertListener listener;

    public GhinAlertItem(ViewGroup parent) {
        super(parent, R.layout.dash_item_alert);
    }

    @Override
    protected void bindViews(View v) {
        introView = (TextView) v.findViewById(R.id.dash_item_alert_intro);
        textView = (TextView) v.findViewById(R.id.dash_item_alert_text);
        v.findViewById(R.id.dash_item_alert_button).setOnClickListener(new GhinAlertClickListener(this));
    }

    public void bind(GhinAlert alert) {
        this.alert = alert;
        textView.setText(alert.title);

        Context context = getView().getContext();

        if ("urgent".equals(alert.alertType)) {
            introView.setText(context.getString(R.string.dashboard_label_ghin_alert_intro_urgent));
            introView.setTextColor(Color.WHITE);
            textView.setTextColor(Color.WHITE);
            getView().setBackgroundColor(context.getResources().getColor(
                    R.color.ghin_alert_urgent));
        } else {
            introView.setText(context.getString(R.string.dashboard_label_ghin_alert_intro_normal));
            introView.setTextColor(Color.BLACK);
            textView.setTextColor(Color.BLACK);
            getView().setBackgroundColor(context.getResources().getColor(
                    R.color.ghin_alert_normal));
        }
    }

    public void setListener(GhinAlertListener listener) {
        this.listener = listener;
    }
}
