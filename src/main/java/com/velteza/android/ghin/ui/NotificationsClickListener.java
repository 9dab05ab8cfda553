/*
 * Forwards every click to the fragment's openSubscriptions, which opens the subscriptions screen
 * for the current association.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class NotificationsClickListener implements View.OnClickListener {
    final PlayNowFragment fragment;

    NotificationsClickListener(PlayNowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openSubscriptions();
    }
}
