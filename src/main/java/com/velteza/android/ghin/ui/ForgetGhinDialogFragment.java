/*
 * Asks the user to confirm, then wipes the locally stored golfer identity. forgetGhin first starts
 * a background push unregister when a sender id is configured, then deletes the golfer, recent
 * course and recent score rows and clears the session; when login is required it also resets the
 * ad manager and deletes the assoc_content directory. onAttach finds the host, preferring a parent
 * fragment over the activity, and the host is told the outcome after dismissal.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.RecentCourse;
import com.velteza.android.ghin.model.RecentScore;
import com.velteza.android.ghin.util.AdManager;
import com.velteza.android.ghin.util.FileUtils;
import com.velteza.android.ncga.R;

import java.io.File;

public class ForgetGhinDialogFragment extends android.support.v4.app.DialogFragment {
    private ForgetGhinCallbacks callbacks;

    public ForgetGhinDialogFragment() {
    }

    /**
     * Runs on the main thread from ForgetGhinConfirmListener. The push task is created first
     * because it captures the activity when constructed; created after detach it would see no
     * activity and skip the unregister.
     */
    final void forgetGhin () {
        // need to tell the server to stop pushes
        if (!TextUtils.isEmpty(getString(R.string.gcm_sender_id))) {
            startAssociationRefresh ();
        }

        clearGolferTables();
        // The same flag goes to onForgetComplete, so the host learns whether a fresh login is
        // expected.
        boolean withNewGhin = getResources().getBoolean(R.bool.require_ghin_login);
        if (withNewGhin) {
            SessionSettings.getInstance(getActivity()).clearSession();
            AdManager.getInstance().clearInstance();
            // delete assoc content
            File contentDir = new File(getActivity().getFilesDir(), "assoc_content");
            if (contentDir.exists()) {
                Log.v("Ghin", "Deleting old association content...");
                FileUtils.deleteRecursive(contentDir);
            }
        } else {
            // Without a required login, only the session is cleared. Ads and assoc_content are kept.
            SessionSettings.getInstance(getActivity()).clearSession();
        }
        dismiss();

        // callbacks is null after onDetach(), so a confirm that arrives then is not reported.
        if (callbacks != null) {
            callbacks.onForgetComplete(withNewGhin);
        }
    }

    /**
     * Kicks off an AsyncTask that unregisters push notifications in the background.
     */
    private void startAssociationRefresh () {
        new RefreshAssociationsTask(this).execute();
    }

    /**
     * Deletes existing golfer tables.
     */
    private void clearGolferTables () {
        // Each delete passes a null selection and null arguments, asking the provider to remove
        // every row of that table rather than one golfer's rows.
        ContentResolver resolver = getActivity().getContentResolver();
        resolver.delete(Golfer.golferUri, null, null);
        resolver.delete(RecentCourse.recentCourseUri, null, null);
        resolver.delete(RecentScore.recentScoreUri, null, null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        android.support.v4.app.Fragment parentFragment = getParentFragment();
        // A parent fragment that implements the callbacks wins over the activity; if neither does,
        // attaching fails at once with IllegalStateException.
        if (parentFragment != null && parentFragment instanceof ForgetGhinCallbacks) {
            callbacks = (ForgetGhinCallbacks)parentFragment;
        } else if (activity instanceof ForgetGhinCallbacks) {
            callbacks = (ForgetGhinCallbacks)activity;
        } else {
            throw new IllegalStateException("Activity or parent fragment must implement fragment's callbacks.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setIcon(0) shows no icon; the positive button runs forgetGhin, the negative one only
        // dismisses.
        return new AlertDialog.Builder(getActivity(), R.style.Ghin_AlertDialog)
            .setIcon(0)
            .setMessage(R.string.settings_dialog_msg_forget)
            .setPositiveButton(R.string.settings_dialog_btn_forget, new ForgetGhinConfirmListener(this))
            .setNegativeButton(R.string.settings_dialog_btn_cancel, new ForgetGhinCancelListener(this))
            .create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }
}
