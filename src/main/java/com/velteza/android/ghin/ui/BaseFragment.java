/*
 * Base for modal dialog fragments: onCreateView inflates a shared layout with a title view and a
 * cancel button, and onCreateDialog supplies a themed plain Dialog to hold that view. The cancel
 * button dismisses the fragment through GhinModalCancelListener, and onResume adjusts the window's
 * size and keyboard behaviour each time the dialog comes back. Subclasses set their title with
 * setTitleText.
 */
package com.velteza.android.ghin.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.velteza.android.ncga.R;

public abstract class BaseFragment extends android.support.v4.app.DialogFragment {
    private TextView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ghin_modal, container, false);
        titleView = (TextView)view.findViewById(R.id.ghin_modal_title);
        view.findViewById(R.id.ghin_modal_btn_cancel).setOnClickListener(new GhinModalCancelListener(this));
        return view;
    }

    /**
     * Only valid once onCreateView has run; before that titleView is null and this throws
     * NullPointerException.
     */
    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The Dialog starts empty; its content is the view from onCreateView.
        return new Dialog(getActivity(), R.style.Ghin_Theme_GhinModalDialog);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Make the dialog fill the screen width and wrap its content height.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Pan the window when the soft keyboard opens
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
