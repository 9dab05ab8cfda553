package com.velteza.android.ghin.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.velteza.android.ncga.R;

/**
 * Timeout dialog offering either one OK button or Retry and Quit, reporting choices to a
 * TimeoutListener.
 */
public class TimeoutDialogFragment extends android.support.v4.app.o {
    private java.lang.String message;
    TimeoutListener listener;
    private boolean showOkButton;


    /**
     * Options go into a Bundle under "message" and "show_ok_btn"; a reads them back with the same
     * keys.
     */
    public static TimeoutDialogFragment newInstance(java.lang.String message, boolean showOkButton) {
        TimeoutDialogFragment frag = new TimeoutDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putBoolean("show_ok_btn", showOkButton);
        frag.g(args);
        return frag;
    }


    @Override
    public void a(Bundle bundle) {
        super.a(bundle);
        Bundle args = i();
        if (args != null) {
            message = args.getString("message");
            // A missing flag defaults to the Retry and Quit buttons.
            showOkButton = args.getBoolean("show_ok_btn", false);
        }
    }


    public void setListener(TimeoutListener listener) {
        this.listener = listener;
    }


    @Override
    public Dialog c(Bundle bundle) {
        android.support.v4.app.s activity = j();
        // An activity implementing TimeoutListener replaces any listener passed to setListener.
        if (activity instanceof TimeoutListener) {
            listener = (TimeoutListener) activity;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(j(), R.style.Ghin_AlertDialog);
        builder.setTitle(a(R.string.dialog_timeout_title));
        // A null or empty message falls back to the default timeout text.
        if (TextUtils.isEmpty(message)) {
            builder.setMessage(a(R.string.dialog_timeout_msg));
        } else {
            builder.setMessage(message);
        }
        // OK mode has no negative button; Quit is offered only together with Retry.
        if (showOkButton) {
            builder.setPositiveButton(a(R.string.dialog_timeout_btn_ok), new TimeoutOkListener(this));
        } else {
            builder.setPositiveButton(a(R.string.dialog_timeout_btn_retry), new TimeoutRetryListener(this));
            builder.setNegativeButton(a(R.string.dialog_timeout_btn_quit), new TimeoutQuitListener(this));
        }
        return builder.create();
    }


    @Override
    public void i_() {
        super.i_();
        // Touches outside the dialog do not cancel it.
        b().setCanceledOnTouchOutside(false);
    }


    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Cancelling, for example with the back key, reports dismissal with quit false.
        if (listener != null) {
            listener.onTimeoutDismissed(false);
        }
    }
}
