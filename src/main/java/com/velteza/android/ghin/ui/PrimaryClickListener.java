/*
 * Routes a view click to the ClubHomeFragment's openContact method; the clicked view itself is
 * never used.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class PrimaryClickListener implements View.OnClickListener {
    final ClubHomeFragment fragment;

    PrimaryClickListener(ClubHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openContact();
    }
}
