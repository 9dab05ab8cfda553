/*
 * Dashboard card with a login button and a not-now button. Each button reports its tap to listener
 * through its own click handler, and taps made before setListener is called are ignored.
 */
package com.velteza.android.ghin.ui;

import android.view.View;
import android.view.ViewGroup;

import com.velteza.android.ncga.R;

public class GolferLoginViewHolder extends DashItemView {

    LoginListener listener;

    public GolferLoginViewHolder(ViewGroup parent) {
        super(parent, R.layout.dash_item_golfer_login);
    }

    @Override
    protected void bindViews(View view) {
        view.findViewById(R.id.dash_item_golfer_login_btn_login).setOnClickListener(
                new LoginClickListener2(this));
        view.findViewById(R.id.dash_item_golfer_login_btn_not_now).setOnClickListener(
                new NotNowClickListener(this));
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }
}
