package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.os.AsyncTask;

import com.velteza.android.ghin.client.GhinSyncManager;

/**
 * Background task that asks GhinSyncManager to unregister push notifications.
 */
class RefreshAssociationsTask extends AsyncTask<Void, Void, Void> {
    final ForgetGhinDialogFragment owner;
    // Taken when the task is made: the owner dismisses itself before the task runs.
    final Activity activity;

    RefreshAssociationsTask(ForgetGhinDialogFragment fragment) {
        owner = fragment;
        activity = fragment.getActivity();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The unregister is skipped entirely if the owner had no activity or it is finishing.
        if (activity != null && !activity.isFinishing()) {
            GhinSyncManager ghinMgr = new GhinSyncManager(activity);
            ghinMgr.unregisterPush();
        }
        return null;
    }
}
