/*
 * Shows a GhinAlert as a themed dialog with its title and its message rendered from HTML.
 * newInstance stores the alert under "ghin_alert", onCreate reads it back, and onCreateDialog
 * builds the dialog, which has no buttons.
 */
package com.velteza.android.ghin.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;

import com.velteza.android.ghin.model.GhinAlert;
import com.velteza.android.ncga.R;

public class GhinAlertDialogFragment extends DialogFragment {
    private GhinAlert alert;

    /**
     * The empty public constructor lets the framework recreate the fragment, which then reads the
     * alert from its saved arguments.
     */
    public GhinAlertDialogFragment() {
    }

    public static GhinAlertDialogFragment newInstance(GhinAlert alert) {
        GhinAlertDialogFragment fragment = new GhinAlertDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("ghin_alert", alert);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alert = (GhinAlert) getArguments().getParcelable("ghin_alert");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Html.fromHtml turns markup in the message into styled text.
        return new AlertDialog.Builder(getActivity(), R.style.Ghin_AlertDialog)
            .setTitle(alert.title)
            .setMessage(Html.fromHtml(alert.message))
            .create();
    }
}
