/*
 * Forwards a click to the item's listener with its alert, both read at click time; nothing happens
 * when there is no listener.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class GhinAlertClickListener implements View.OnClickListener {

    final GhinAlertItem item;

    GhinAlertClickListener(GhinAlertItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.listener != null) {
            item.listener.onAlertSelected(item.alert);
        }
    }
}
