/*
 * Hosts a login fragment and turns its association callbacks into a progress dialog and an
 * activity result. The fragment is placed in onCreate. Choosing a golfer finishes with RESULT_OK,
 * while cancelling finishes without setting a result. State callbacks show or hide a
 * non-cancelable dialog through setProgressShown.
 */
package com.velteza.android.ghin.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ncga.R;

public class GhinLoginActivity extends ActionBarActivity implements AssociationCallbacks {

    private ProgressDialog progressDialog;

    @Override
    public void onCancelled() {
        // No setResult call here, so the caller receives Android's default, RESULT_CANCELED.
        finish();
    }

    @Override
    public void onGolferChosen(Golfer golfer) {
        // A golfer has been chosen, so result with RESULT_OK
        setResult(RESULT_OK);

        finish();
    }

    /**
     * Always hides the dialog, whatever complete is.
     */
    @Override
    public void onStateChanged(boolean complete) {
        setProgressShown(false);
    }

    @Override
    public void onStateUpdated(boolean inProgress, boolean complete) {
        // The dialog is shown only while inProgress is true.
        setProgressShown(inProgress);
    }

    /**
     * Works in both directions and does nothing when the dialog is already in the requested state,
     * so repeated calls with the same value are harmless.
     */
    public void setProgressShown(boolean progressShown) {
        if (progressShown && progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.Ghin_AlertDialog);
            progressDialog.setMessage(getString(R.string.ghin_login_progress));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        if (!progressShown && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_ghin_login);

        // Setup the association fragment
        GhinLoginFragment fragment = GhinLoginFragment.newInstance(null, null, true, true);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.ghin_login_holder, fragment)
                .commit();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open dialog before the window goes away.
        setProgressShown(false);
        super.onDestroy();
    }
}
