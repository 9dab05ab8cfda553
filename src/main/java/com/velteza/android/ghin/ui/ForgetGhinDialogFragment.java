package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.velteza.android.ghin.client.GhinProxy;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.RecentCourse;
import com.velteza.android.ghin.model.RecentScore;
import com.velteza.android.ghin.util.AdManager;
import com.velteza.android.ghin.util.FileUtils;
import com.velteza.android.ncga.R;

import java.io.File;

public class ForgetGhinDialogFragment extends android.support.v4.app.o {
    private ForgetGhinCallbacks callbacks;

    public ForgetGhinDialogFragment() {
    }

    /**
     * Runs on confirm. It starts the push unregister, wipes local golfer tables and proxy state,
     * then reports to callbacks.
     */
    final void forgetGhin () {
        // need to tell the server to stop pushes
        if (!TextUtils.isEmpty(a(R.string.gcm_sender_id))) {
            // This runs in the background, so it may still be in flight while the tables below are
            // deleted.
            startAssociationRefresh ();
        }

        clearGolferTables();
        // The same flag goes to onForgetComplete as shouldSetupAccount. When it is true,
        // association-specific state goes too.
        boolean withNewGhin = k().getBoolean(R.bool.require_ghin_login);
        if (withNewGhin) {
            GhinProxy.getInstance(j()).clear2();
            AdManager.getInstance().clearInstance();
            // delete assoc content
            File contentDir = new File(j().getFilesDir(), "assoc_content");
            if (contentDir.exists()) {
                Log.v("Ghin", "Deleting old association content...");
                FileUtils.deleteRecursive(contentDir);
            }
        } else {
            // Without a required login, only the proxy is cleared. Ads and assoc_content are kept.
            GhinProxy.getInstance(j()).clear2();
        }
        a();

        // callbacks is null after d(), so a confirm that arrives then is not reported.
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
        ContentResolver resolver = j().getContentResolver();
        // A null selection and null args delete every row in the table.
        resolver.delete(Golfer.golferUri, null, null);
        resolver.delete(RecentCourse.recentCourseUri, null, null);
        resolver.delete(RecentScore.recentScoreUri, null, null);
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
        // A parent fragment that implements ForgetGhinCallbacks wins over the activity. If neither
        // implements it, attaching fails.
        android.support.v4.app.p parentFragment = n();
        if (parentFragment != null && parentFragment instanceof ForgetGhinCallbacks) {
            callbacks = (ForgetGhinCallbacks)parentFragment;
        } else if (activity instanceof ForgetGhinCallbacks) {
            callbacks = (ForgetGhinCallbacks)activity;
        } else {
            throw new IllegalStateException("Activity or parent fragment must implement fragment's callbacks.");
        }
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        // Icon 0 and no title, so the dialog shows only the message and two buttons.
        return new AlertDialog.Builder(j(), R.style.Ghin_AlertDialog)
            .setIcon(0)
            .setMessage(R.string.settings_dialog_msg_forget)
            .setPositiveButton(R.string.settings_dialog_btn_forget, new ForgetGhinConfirmListener(this))
            .setNegativeButton(R.string.settings_dialog_btn_cancel, new ForgetGhinCancelListener(this))
            .create();
    }

    @Override
    public void d() {
        super.d();
        // Cleared here, so forgetGhin() skips onForgetComplete from this point on.
        callbacks = null;
    }
}
