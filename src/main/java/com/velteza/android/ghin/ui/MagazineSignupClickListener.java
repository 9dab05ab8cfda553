/*
 * Opens the magazine signup screen from the welcome dialog, prefilling it with the golfer's full
 * name, GHIN number and club name read from the dialog fragment at click time.
 */
package com.velteza.android.ghin.ui;

import android.content.Intent;
import android.view.View;

class MagazineSignupClickListener implements View.OnClickListener {

    final WelcomeDialogFragment2 fragment;

    MagazineSignupClickListener(WelcomeDialogFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), MagazineSignupActivity.class);
        // The full name joins first and last with one space, so first "A" and last "B" give "A B".
        intent.putExtra("name", fragment.golfer.firstName + " " + fragment.golfer.lastName);
        intent.putExtra("ghin_number", fragment.golfer.ghinNumber);
        intent.putExtra("club", fragment.golfer.golferClubName);
        fragment.startActivity(intent);
    }
}
