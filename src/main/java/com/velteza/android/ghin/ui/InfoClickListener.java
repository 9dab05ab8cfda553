/*
 * Handles the welcome dialog's neutral button by sending the club's first welcome link to
 * MainActivity as action 19.
 */
package com.velteza.android.ghin.ui;

import android.content.DialogInterface;
import android.os.Bundle;

class InfoClickListener implements DialogInterface.OnClickListener {
    final ClubWelcomeDialogFragment fragment;

    InfoClickListener(ClubWelcomeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The link goes under "url" for the action; the cast below only works while the dialog's
        // host activity is a MainActivity.
        Bundle args = new Bundle();
        args.putString("url", fragment.club.welcomeBtn1Link);
        ((MainActivity)fragment.getActivity()).dispatchAction(19, args);
    }
}
