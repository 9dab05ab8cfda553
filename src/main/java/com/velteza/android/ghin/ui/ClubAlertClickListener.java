/*
 * Click handler for an alert card's button. It passes the card's last bound ClubAlert to its
 * listener when one is set.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class ClubAlertClickListener implements View.OnClickListener {

    final ClubAlertViewHolder holder;

    ClubAlertClickListener(ClubAlertViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null)
            holder.listener.onAlertClick(holder.alert);
    }
}
