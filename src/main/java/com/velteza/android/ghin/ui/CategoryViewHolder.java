/*
 * Dashboard card with a title, an optional icon and a variable list of buttons. setHeader sets the
 * title and icon and empties the button container. Each addItem call then inflates one button
 * tagged with its item object. A tap on any button reaches listener through
 * CategoryItemClickListener.
 */
package com.velteza.android.ghin.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velteza.android.ncga.R;

public class CategoryViewHolder extends DashItemView {

    private TextView titleView;

    private ImageView iconView;

    private ViewGroup container;

    private LayoutInflater inflater;

    CategoryListener listener;

    public CategoryViewHolder(ViewGroup parent) {
        super(parent, R.layout.dash_item_category);
        // Inflater taken from the parent's context and used by addItem.
        inflater = LayoutInflater.from(parent.getContext());
    }

    @Override
    protected void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.dash_item_category_title);
        iconView = (ImageView) view.findViewById(R.id.dash_item_category_icon);
        container = (ViewGroup) view.findViewById(R.id.dash_item_category_layout);
    }

    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    public void setHeader(String title, int resId) {
        titleView.setText(title);
        // A resId of 0 or less hides the icon view entirely.
        if (resId > 0) {
            iconView.setImageResource(resId);
            iconView.setVisibility(View.VISIBLE);
        } else iconView.setVisibility(View.GONE);
        // Clearing the container here makes setHeader start a fresh item list, so it must be
        // called before addItem.
        container.removeAllViews();
    }

    public void addItem(String label, Object item) {
        // Inflated without attaching, so the container's layout params apply, and then added
        // explicitly below.
        Button button = (Button) inflater.inflate(R.layout.dash_item_category_item, container, false);
        button.setText(label);
        button.setTag(item);
        button.setOnClickListener(new CategoryItemClickListener(this));
        container.addView(button);
    }
}
