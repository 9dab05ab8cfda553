/*
 * Handles the welcome dialog's negative button by calling setClubWelcomeShown in SessionSettings
 * with the dialog's club id and false.
 */
package com.velteza.android.ghin.ui;

import android.content.DialogInterface;

import com.velteza.android.ghin.client.SessionSettings;

class DoneClickListener implements DialogInterface.OnClickListener {
    final ClubWelcomeDialogFragment fragment;

    DoneClickListener(ClubWelcomeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Relies on the fragment's onCreate having already read the club from its arguments.
        SessionSettings.getInstance(fragment.getActivity()).setClubWelcomeShown(
                fragment.club.clubId, false);
    }
}
