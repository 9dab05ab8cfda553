package com.velteza.android.ghin.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.o;
import android.text.Html;

import com.velteza.android.ghin.model.GhinAlert;
import com.velteza.android.ncga.R;

public class GhinAlertDialogFragment extends o {
    private GhinAlert alert;

    public GhinAlertDialogFragment() {
    }

    /**
     * The alert is stored under "ghin_alert", and the override below reads it back by the same
     * key, so the two strings must stay equal.
     */
    public static GhinAlertDialogFragment newInstance(GhinAlert alert) {
        GhinAlertDialogFragment fragment = new GhinAlertDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("ghin_alert", alert);
        fragment.g(args);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        alert = (GhinAlert) i().getParcelable("ghin_alert");
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        // alert must be non-null here. Its message is parsed as HTML, so any tags in it render as
        // formatting rather than literal text.
        return new AlertDialog.Builder(j(), R.style.Ghin_AlertDialog)
            .setTitle(alert.title)
            .setMessage(Html.fromHtml(alert.message))
            .create();
    }
}
