/*
 * Click listener that sends a click to the back-press handling of the activity hosting the given
 * NavigationDrawerFragment.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;


    BackClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }
}
