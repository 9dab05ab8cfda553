/*
 * Dials a contact's phone number when a tagged view is clicked.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class TagDialClickListener implements View.OnClickListener {

    final ClubContactsAdapter fragment;

    TagDialClickListener(ClubContactsAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must hold the number as a String; the activity comes from the
        // adapter's fragment field.
        ClubContactFragment.dialPhone(fragment.fragment.getActivity(), (String)v.getTag());
    }
}
