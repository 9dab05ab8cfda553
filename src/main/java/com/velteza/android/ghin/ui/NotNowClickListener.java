/*
 * Click handler for the login card's not-now button. It calls onNotNowClick on the card's listener
 * if one is set.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class NotNowClickListener implements View.OnClickListener {

    final GolferLoginViewHolder holder;

    NotNowClickListener(GolferLoginViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null)
            holder.listener.onNotNowClick();
    }
}
