/*
 * Click handler for a shortcut card's button. It passes the card's stored target to its listener
 * if one is set.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class ShortcutClickListener implements View.OnClickListener {
    final ShortcutViewHolder holder;

    ShortcutClickListener(ShortcutViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null)
            holder.listener.onShortcutClick(holder.target);
    }
}
