/*
 * Shows a network timeout dialog whose message and button set come from arguments stored by
 * newInstance. With the OK option it has a single positive button handled by TimeoutOkListener.
 * Otherwise it has a positive button handled by TimeoutRetryListener and a negative one handled by
 * TimeoutQuitListener, both reporting to this fragment's listener field. Cancelling reports
 * onTimeoutDismissed(false), while the quit button reports true.
 */
package com.velteza.android.ghin.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.velteza.android.ncga.R;

public class NetworkErrorDialog extends android.support.v4.app.DialogFragment {
    private java.lang.String message;
    TimeoutListener listener;
    private boolean showOkButton;


    /**
     * Options go into a Bundle under "message" and "show_ok_btn"; onCreate reads them back with the same
     * keys.
     */
    public static NetworkErrorDialog newInstance(java.lang.String message, boolean showOkButton) {
        NetworkErrorDialog frag = new NetworkErrorDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putBoolean("show_ok_btn", showOkButton);
        frag.setArguments(args);
        return frag;
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        if (args != null) {
            message = args.getString("message");
            // A missing key reads as false, so the retry and quit pair is the default.
            showOkButton = args.getBoolean("show_ok_btn", false);
        }
    }


    public void setListener(TimeoutListener listener) {
        this.listener = listener;
    }


    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        android.support.v4.app.FragmentActivity activity = getActivity();
        // This runs when the dialog is built, so an activity implementing TimeoutListener replaces
        // any listener passed to setListener.
        if (activity instanceof TimeoutListener) {
            listener = (TimeoutListener) activity;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Ghin_AlertDialog);
        builder.setTitle(getString(R.string.dialog_timeout_title));
        // A null or empty message falls back to the default timeout text.
        if (TextUtils.isEmpty(message)) {
            builder.setMessage(getString(R.string.dialog_timeout_msg));
        } else {
            builder.setMessage(message);
        }
        if (showOkButton) {
            builder.setPositiveButton(getString(R.string.dialog_timeout_btn_ok), new TimeoutOkListener(this));
        } else {
            builder.setPositiveButton(getString(R.string.dialog_timeout_btn_retry), new TimeoutRetryListener(this));
            builder.setNegativeButton(getString(R.string.dialog_timeout_btn_quit), new TimeoutQuitListener(this));
        }
        return builder.create();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Outside touches no longer cancel the dialog; the back key still can, which reaches
        // onCancel.
        getDialog().setCanceledOnTouchOutside(false);
    }


    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (listener != null) {
            listener.onTimeoutDismissed(false);
        }
    }
}
