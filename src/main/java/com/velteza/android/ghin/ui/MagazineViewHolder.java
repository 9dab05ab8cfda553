/*
 * Dashboard card with two lines of text and a button whose tap is forwarded to listener.
 */
package com.velteza.android.ghin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ncga.R;

public class MagazineViewHolder extends DashItemView {

    private TextView introView;

    private TextView textView;

    MagazineListener listener;

    public MagazineViewHolder(ViewGroup parent) {
        super(parent, R.layout.dash_item_magazine);
    }

    @Override
    protected void bindViews(View view) {
        introView = (TextView) view.findViewById(R.id.dash_item_magazine_intro);
        textView = (TextView) view.findViewById(R.id.dash_item_magazine_text);
        view.findViewById(R.id.dash_item_magazine_button).setOnClickListener(new MagazineClickListener(this));
    }

    public void setListener(MagazineListener listener) {
        this.listener = listener;
    }

    /**
     * text1 fills the intro view and text2 fills the main text view.
     */
    public void setContent(String text1, String text2) {
        introView.setText(text1);
        textView.setText(text2);
    }
}
