/*
 * Dashboard card with a single button that reports the card's stored value to listener when
 * tapped.
 */
package com.velteza.android.ghin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velteza.android.ncga.R;

public class SimpleViewHolder extends DashItemView {

    private Button button;

    SimpleListener listener;

    String value;

    public SimpleViewHolder(ViewGroup parent) {
        super(parent, R.layout.dash_item_simple);
    }

    @Override
    protected void bindViews(View view) {
        button = (Button) view.findViewById(R.id.dash_item_simple_button);
        button.setOnClickListener(new SimpleClickListener(this));
    }

    public void setListener(SimpleListener listener) {
        this.listener = listener;
    }

    /**
     * The value is what the click handler gives the listener, so a tap before setContent passes
     * null.
     */
    public void setContent(String text, String value) {
        button.setText(text);
        this.value = value;
    }
}
