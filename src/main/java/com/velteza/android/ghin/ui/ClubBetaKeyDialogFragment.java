/*
 * Shows a dialog with a text field for a club beta key and hands a non-empty key to an
 * OnStringSelectedListener. The listener is found on attach, from the parent fragment first and
 * the activity second, and is cleared on detach. onCreateDialog inflates the layout, keeps its
 * EditText for submitKey and onResume, and wires the positive button to SubmitKeyClickListener and
 * the negative one to DialogDismissListener.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.velteza.android.ncga.R;

public class ClubBetaKeyDialogFragment extends android.support.v4.app.DialogFragment {
    private EditText keyEdit;
    private OnStringSelectedListener listener;


    public void submitKey() {
        // An empty field returns at once, without hiding the keyboard, notifying anyone or
        // dismissing the dialog.
        if (!TextUtils.isEmpty(keyEdit.getText().toString())) {
            // hide keyboard, notify responsible parties, and dismiss dialog
            InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(keyEdit.getWindowToken(), 0);
            // The listener is null after onDetach, so the key is then dropped but the dialog is
            // still dismissed.
            if (listener != null) {
                listener.onStringSelected(keyEdit.getText().toString());
            }
            getDialog().dismiss();
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // required to account for Activity or Fragment implementing the listener interface
        android.support.v4.app.Fragment parent = getParentFragment();
        // A parent fragment that implements the interface wins over the activity; if neither
        // implements it, attaching throws.
        if ((parent != null) && (parent instanceof OnStringSelectedListener)) {
            listener = (OnStringSelectedListener) parent;
        } else if (activity instanceof OnStringSelectedListener) {
            listener = (OnStringSelectedListener) activity;
        } else {
            throw new IllegalStateException("Activity or parent fragment must implement fragment's callbacks.");
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.frag_club_beta_key, null, false);
        keyEdit = (EditText) v.findViewById(R.id.club_beta_key_edit_key);
        // keyEdit is assigned only here; submitKey and onResume rely on it being set.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Ghin_AlertDialog)
            .setTitle(R.string.club_beta_key_title)
            .setView(v)
            .setPositiveButton(R.string.club_beta_key_btn_access, new SubmitKeyClickListener(this))
            .setNegativeButton(R.string.club_beta_key_btn_cancel, new DialogDismissListener(this));
        return builder.create();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Touching outside the dialog does not cancel it; the focus listener is attached again on
        // every resume.
        getDialog().setCanceledOnTouchOutside(false);
        keyEdit.setOnFocusChangeListener(new SoftInputFocusListener(this));
    }
}
