/*
 * Click handler for the golfer card's handicap card button. It calls onHandicapCardClick on the
 * card's listener if one is set.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class GolferHandicapClickListener implements View.OnClickListener {

    final GolferViewHolder holder;

    GolferHandicapClickListener(GolferViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null)
            holder.listener.onHandicapCardClick();
    }
}
