/*
 * Click handler for the login card's login button. It calls onLoginClick on the card's listener if
 * one is set.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class LoginClickListener2 implements View.OnClickListener {

    final GolferLoginViewHolder holder;

    LoginClickListener2(GolferLoginViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null)
            holder.listener.onLoginClick();
    }
}
