/*
 * Routes a view click to the ClubHomeFragment's openPhotos method; the clicked view itself is
 * never used.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class SecondaryClickListener implements View.OnClickListener {
    final ClubHomeFragment fragment;

    SecondaryClickListener(ClubHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openPhotos();
    }
}
