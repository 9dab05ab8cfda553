/*
 * Dashboard card with a single labelled button and an icon; tapping the button reports the card's
 * target string to listener.
 */
package com.velteza.android.ghin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.velteza.android.ncga.R;

public class ShortcutViewHolder extends DashItemView {

    private Button button;

    private ImageView iconView;

    ShortcutListener listener;

    String target;

    public ShortcutViewHolder(ViewGroup parent) {
        super(parent, R.layout.dash_item_shortcut);
    }

    @Override
    protected void bindViews(View view) {
        button = (Button) view.findViewById(R.id.dash_item_shortcut_button);
        iconView = (ImageView) view.findViewById(R.id.dash_item_shortcut_icon);
        button.setOnClickListener(new ShortcutClickListener(this));
    }

    public void setListener(ShortcutListener listener) {
        this.listener = listener;
    }

    /**
     * The target is stored for the click handler, so a tap before setContent passes null.
     */
    public void setContent(String text, int iconId, String target) {
        button.setText(text);
        iconView.setImageResource(iconId);
        this.target = target;
    }
}
