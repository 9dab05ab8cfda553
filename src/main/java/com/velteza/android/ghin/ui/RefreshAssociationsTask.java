package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.os.AsyncTask;

import com.velteza.android.ghin.client.GhinSyncManager;

/**
 * Background task that asks GhinSyncManager to unregister push notifications.
 */
class RefreshAssociationsTask extends AsyncTask<Void, Void, Void> {
    final ForgetGhinDialogFragment owner;

    RefreshAssociationsTask(ForgetGhinDialogFragment fragment) {
        owner = fragment;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Activity activity = owner.getActivity();
        // The unregister is skipped entirely if the owner has no activity or it is finishing.
        if (activity != null && !activity.isFinishing()) {
            GhinSyncManager ghinMgr = new GhinSyncManager(owner.getActivity());
            ghinMgr.unregisterPush();
        }
        return null;
    }
}
