package com.velteza.android.ghin.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.velteza.android.ncga.R;

public class NoGolferFoundDialogFragment extends android.support.v4.app.o {
    public NoGolferFoundDialogFragment() {
    }

    /**
     * Alert for when no golfer is found. Its single negative button only dismisses and returns
     * nothing to the host.
     */
    @Override
    public Dialog c(Bundle savedInstanceState) {
        return new AlertDialog.Builder(j(), R.style.Ghin_AlertDialog)
            .setTitle(a(R.string.dialog_no_golfer_found_title))
            .setMessage(a(R.string.dialog_no_golfer_found_msg))
            .setNegativeButton(a(R.string.dialog_no_golfer_found_btn_ok), new NoGolferFoundDismissListener(this))
            .create();
    }
}
