/*
 * Shows a welcome dialog for a golfer with a message, a magazine signup button, a newsletter
 * signup button and a done button. newInstance passes the golfer in the arguments, and onCreate
 * reads it before onCreateDialog runs, so the magazine listener can read the golfer field on
 * click. Each button listener keeps a reference to this fragment to reach its activity, strings
 * and golfer.
 */
package com.velteza.android.ghin.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ncga.R;

public class WelcomeDialogFragment2 extends DialogFragment {

    Golfer golfer;

    public static WelcomeDialogFragment2 newInstance(Golfer golfer) {
        WelcomeDialogFragment2 f = new WelcomeDialogFragment2();
        Bundle args = new Bundle();
        args.putParcelable("golfer", golfer);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        golfer = getArguments().getParcelable("golfer");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // No parent is passed because the content has no container yet; AlertDialog.setView
        // attaches it below.
        ViewGroup content = (ViewGroup)inflater.inflate(R.layout.dialog_my_profile_welcome, null, false);
        TextView textView = (TextView)content.findViewById(R.id.my_profile_dialog_welcome_msg);
        textView.setText(getString(R.string.welcome_msg));
        Button button = (Button)content.findViewById(R.id.my_profile_dialog_welcome_btn_magazine);
        button.setText(getString(R.string.welcome_btn_magazine));
        button.setOnClickListener(new MagazineSignupClickListener(this));
        button = (Button)content.findViewById(R.id.my_profile_dialog_welcome_btn_newsletter);
        button.setText(getString(R.string.welcome_btn_newsletter));
        button.setOnClickListener(new NewsletterClickListener(this));
        // The title fills the app name into its format string; DismissClickListener4 handles the
        // done button, and all it does is dismiss.
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Ghin_AlertDialog)
                .setIcon(R.drawable.shortcut_my_profile)
                .setTitle(getString(R.string.my_profile_dialog_welcome_title, getString(R.string.app_name)))
                .setView(content)
                .setPositiveButton(R.string.my_profile_dialog_welcome_btn_done, new DismissClickListener4(this))
                .create();
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
