/*
 * Click handler for the club card's button. It notifies the card's listener of the tap, passing no
 * data.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class ClubButtonClickListener implements View.OnClickListener {

    final ClubViewHolder item;

    ClubButtonClickListener(ClubViewHolder item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.listener != null)
            item.listener.onButtonClick();
    }
}
