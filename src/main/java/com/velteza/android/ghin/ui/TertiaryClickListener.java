package com.velteza.android.ghin.ui;

import android.view.View;

/**
 * Sends any click on the bound view to the fragment's openSocial.
 */
class TertiaryClickListener implements View.OnClickListener {
    final ClubHomeFragment fragment;

    TertiaryClickListener(ClubHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openSocial();
    }
}
