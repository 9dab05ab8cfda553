/*
 * Alert with a warning icon and a title and message from the dialog_missing_srga resources, plus
 * one OK button that only closes it; nothing is reported to the host.
 */
package com.velteza.android.ghin.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.velteza.android.ncga.R;

public class MissingSrgaDialogFragment extends android.support.v4.app.DialogFragment {
    /**
     * The empty public constructor lets the framework re-create the fragment after a configuration
     * change.
     */
    public MissingSrgaDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity(), R.style.Ghin_AlertDialog)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle(R.string.dialog_missing_srga_title)
            .setMessage(getString(R.string.dialog_missing_srga_msg))
            .setPositiveButton(R.string.dialog_missing_srga_btn_ok, new MissingSrgaDismissListener(this))
            .create();
    }
}
