/*
 * Click handler for a simple card's button. It passes the card's stored value to its listener if
 * one is set.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class SimpleClickListener implements View.OnClickListener {
    final SimpleViewHolder holder;

    SimpleClickListener(SimpleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null)
            holder.listener.onSimpleClick(holder.value);
    }
}
