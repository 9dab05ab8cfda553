/*
 * Shows a club's welcome message in an alert dialog built from a Club passed through the fragment
 * arguments. newInstance stores the club under "club", onCreate reads it back, and onCreateDialog
 * uses it for the title, the message and the buttons. The three click listeners read the club back
 * from this fragment.
 */
package com.velteza.android.ghin.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.velteza.android.ghin.model.Club;
import com.velteza.android.ncga.R;

public class ClubWelcomeDialogFragment extends DialogFragment {
    Club club;

    public static ClubWelcomeDialogFragment newInstance(Club club) {
        ClubWelcomeDialogFragment dialog = new ClubWelcomeDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("club", club);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is only filled when the fragment is created through newInstance; without
        // that this line throws a NullPointerException.
        club = getArguments().getParcelable("club");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity(), R.style.Ghin_AlertDialog)
            .setTitle(club.clubName)
            .setMessage(club.welcomeMessage)
            .setNegativeButton(R.string.club_home_welcome_dialog_btn_done,
                             new DoneClickListener(this));
        // Button 1 uses the neutral slot and button 2 the positive slot; a null or empty link
        // leaves that button out even when it has a title.
        if (!TextUtils.isEmpty(club.welcomeBtn1Link)) {
            builder.setNeutralButton(club.welcomeBtn1Title,
                                     new InfoClickListener(this));
        }
        if (!TextUtils.isEmpty(club.welcomeBtn2Link)) {
            builder.setPositiveButton(club.welcomeBtn2Title,
                                      new LinkClickListener(this));
        }
        return builder.create();
    }
}
