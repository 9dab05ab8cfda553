/*
 * Click handler for the golfer card's post score button. It calls onPostScoreClick on the card's
 * listener if one is set.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class GolferPostScoreClickListener implements View.OnClickListener {

    final GolferViewHolder holder;

    GolferPostScoreClickListener(GolferViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null)
            holder.listener.onPostScoreClick();
    }
}
