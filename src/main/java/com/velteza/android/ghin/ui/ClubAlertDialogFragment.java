/*
 * Shows a club alert in a dialog and forwards the alert's phone, email or URL to a
 * ClubAlertListener when its single action button is pressed. newInstance stores the alert in the
 * arguments, onCreate reads it back into mAlert, and onCreateView fills the layout from it, so the
 * arguments must hold the alert before the fragment is added. onAttach binds the listener from the
 * parent fragment or the activity, and onDetach clears it. ClubAlertActionListener calls
 * handleAction and then dismisses the dialog.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velteza.android.ghin.model.ClubAlert;
import com.velteza.android.ncga.R;

public class ClubAlertDialogFragment extends android.support.v4.app.DialogFragment {
    private ClubAlert mAlert;

    private ClubAlertListener mListener;

    /**
     * Only the first non-empty field is acted on, in the order phone, email, tagTypeName. An alert
     * with none of them does nothing, and nothing happens while no listener is attached.
     */
    final void handleAction() {
        if (mListener != null) {
            if (!TextUtils.isEmpty(mAlert.phone)) {
                mListener.openPhone(mAlert.phone);
            } else if (!TextUtils.isEmpty(mAlert.email)) {
                // lastName is passed as the second argument, which the interface names
                // emailSubject.
                mListener.openLink(mAlert.email, mAlert.lastName);
            } else if (!TextUtils.isEmpty(mAlert.tagTypeName)) {
                mListener.openUrl(mAlert.tagTypeName);
            }
        }
    }

    public static ClubAlertDialogFragment newInstance(ClubAlert clubAlert) {
        ClubAlertDialogFragment frag = new ClubAlertDialogFragment();

        Bundle args = new Bundle();

        args.putParcelable("club_alert", clubAlert);

        frag.setArguments(args);

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        View v = inflater.inflate(R.layout.dialog_club_special, parent, false);
        TextView tv;

        tv = (TextView) v.findViewById(R.id.dialog_club_special_club_name);
        tv.setText(mAlert.clubName);

        tv = (TextView) v.findViewById(R.id.dialog_club_special_club_location);
        tv.setText(mAlert.clubLocation);

        tv = (TextView) v.findViewById(R.id.dialog_club_special_msg);
        tv.setText(mAlert.msg);

        Button btn = (Button) v.findViewById(R.id.dialog_club_special_btn_action);
        btn.setText(mAlert.action);
        btn.setOnClickListener(new ClubAlertActionListener(this));

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        android.support.v4.app.Fragment parent = getParentFragment();

        // A parent fragment that implements the callbacks takes precedence over the activity. If
        // neither implements them, attaching fails with an IllegalStateException.
        if (parent != null && parent instanceof ClubAlertListener) {
            mListener = (ClubAlertListener) parent;
        } else {
            if (activity instanceof ClubAlertListener) {
                mListener = (ClubAlertListener) activity;
            } else {
                throw new IllegalStateException(
                        "Activity or parent fragment must implement fragment's callbacks.");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        mAlert = getArguments().getParcelable("club_alert");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This is a plain Dialog styled by GhinListDialog, and its content comes from
        // onCreateView.
        Dialog dialog = new Dialog(getActivity(), R.style.GhinListDialog);

        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        Dialog dialog = getDialog();

        // Each resume sets the window width to match its parent and the height to wrap the
        // content. getDialog() is null when the fragment is not being shown as a dialog.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
