/*
 * Shows a simple alert dialog whose title, message and two button labels are collected in a
 * parcelable Builder. The builder is stored in the fragment arguments, so the dialog can be
 * rebuilt from it when the fragment is recreated. onCreate reads the builder back, and
 * onCreateDialog turns it into an AlertDialog with both click handlers. The listener is taken from
 * the parent fragment or the activity while attached, and cleared on detach.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velteza.android.ncga.R;

public class AlertDialogFragment extends android.support.v4.app.DialogFragment {

    private Builder builder;
    AlertDialogListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        /*
         * Also try to get a parent activity/fragment that implements this listener
         */
        android.support.v4.app.Fragment fragmentRetainer = getParentFragment();
        // A parent fragment that implements the listener wins over the activity; if neither does,
        // listener stays null.
        if (fragmentRetainer != null && fragmentRetainer instanceof AlertDialogListener) {
            listener = (AlertDialogListener) fragmentRetainer;
        } else if (activity instanceof AlertDialogListener) {
            listener = (AlertDialogListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        // The key is the Builder's class string, the same one buildFragment writes, so a fragment
        // made any other way has no builder and fails here.
        builder = extras.getParcelable(AlertDialogFragment.Builder.class.toString());
        if (builder == null) {
            throw new IllegalStateException("builder is missing");
        }
    }

    public boolean isTaggedWith(android.support.v4.app.FragmentManager manager, String tag) {
        // Compares by identity, so this is true only when this exact instance is the one
        // registered under the tag.
        return manager.findFragmentByTag(tag) == this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return builder.create(getActivity(),
            new AlertDialogClickListener(this),
            new AlertDialogClickListener2(this));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public static class Builder implements Parcelable {

        private String title;
        private String message;
        private String positiveText;
        private String negativeText;

        public Builder() {

        }

        /**
         * Reads the four strings in the same order writeToParcel writes them; changing one order
         * without the other shifts every field.
         */
        public Builder(Parcel source) {
            title = source.readString();
            message = source.readString();
            positiveText = source.readString();
            negativeText = source.readString();
        }

        public AlertDialog create(Context context, DialogInterface.OnClickListener positive,
                DialogInterface.OnClickListener negative) {
          AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.Ghin_AlertDialog);
            // Each part is added only when non-empty, so a null or empty label leaves that button
            // out of the dialog.
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            if (!TextUtils.isEmpty(message)) {
                builder.setMessage(message);
            }
            if (!TextUtils.isEmpty(positiveText)) {
                builder.setPositiveButton(positiveText, positive);
            }
            if (!TextUtils.isEmpty(negativeText)) {
                builder.setNegativeButton(negativeText, negative);
            }
            return builder.create();
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AlertDialogFragment buildFragment() {
            AlertDialogFragment fragment = new AlertDialogFragment();
            Bundle extras = new Bundle();
            extras.putParcelable(AlertDialogFragment.Builder.class.toString(), this);
            fragment.setArguments(extras);
            return fragment;
        }

        /**
         * The fragment is shown under the given tag, which isTaggedWith can check later.
         */
        public void show(android.support.v4.app.FragmentManager manager, String tag) {
            AlertDialogFragment fragment = buildFragment();
            fragment.show(manager, tag);
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        /**
         * Android requires this static CREATOR field to rebuild the Builder from the arguments
         * parcel.
         */
        public static final Parcelable.Creator CREATOR = new AlertDialogBuilderCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(message);
            dest.writeString(positiveText);
            dest.writeString(negativeText);
        }
    }
}
