/*
 * Click handler for the golfer card's stats button. It calls onStatsClick on the card's listener
 * if one is set.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class GolferStatsClickListener implements View.OnClickListener {

    final GolferViewHolder holder;

    GolferStatsClickListener(GolferViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null)
            holder.listener.onStatsClick();
    }
}
