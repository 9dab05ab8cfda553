/*
 * Base for dashboard items: the constructor inflates the layout and passes it to bindViews.
 * bindViews runs inside the super constructor, before subclass field initializers run, and those
 * initializers would overwrite what it set.
 */
package com.velteza.android.ghin.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class DashItemView {

    private View view;

    public DashItemView(ViewGroup parent, int layoutId) {
        inflateView(parent, layoutId);
    }

    public View getView() {
        return view;
    }

    protected abstract void bindViews(View v);

    public void inflateView(ViewGroup parent, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(layoutId, parent, false);
        bindViews(view);
    }
}
