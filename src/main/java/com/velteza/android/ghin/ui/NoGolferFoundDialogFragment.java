/*
 * Alert whose title, message and single button come from the dialog_no_golfer_found resources;
 * that button is set as the negative one and only closes the dialog.
 */
package com.velteza.android.ghin.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.velteza.android.ncga.R;

public class NoGolferFoundDialogFragment extends android.support.v4.app.DialogFragment {
    /**
     * The empty public constructor lets the framework re-create the fragment.
     */
    public NoGolferFoundDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity(), R.style.Ghin_AlertDialog)
            .setTitle(getString(R.string.dialog_no_golfer_found_title))
            .setMessage(getString(R.string.dialog_no_golfer_found_msg))
            .setNegativeButton(getString(R.string.dialog_no_golfer_found_btn_ok), new NoGolferFoundDismissListener(this))
            .create();
    }
}
