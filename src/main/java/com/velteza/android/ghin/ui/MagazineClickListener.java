/*
 * Click handler for the magazine card's button. It calls onMoreClick on the card's listener if one
 * is set.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class MagazineClickListener implements View.OnClickListener {
    final MagazineViewHolder holder;

    MagazineClickListener(MagazineViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null)
            holder.listener.onMoreClick();
    }
}
