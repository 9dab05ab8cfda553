/*
 * Runs GCM registration off the main thread for a GcmHelper. It registers with the helper's
 * senderId, hands the id to onRegistered, and only then stores it. An IOException therefore leaves
 * nothing stored, so the next GcmHelper construction tries again.
 */
package com.velteza.android.ghin.gcm;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * AsyncTask to register.
 */
class RegisterTask extends AsyncTask<Void, Void, Void> {

    final GcmHelper helper;
    final Context context;

    RegisterTask(GcmHelper helper, Context context) {
        super();
        this.helper = helper;
        this.context = context;
    }

    protected Void registerInBackground(Void... params) {
        String msg;
        try {
            // Covers a helper whose constructor did not obtain an instance.
            if (helper.gcm == null) {
                helper.gcm = GoogleCloudMessaging.getInstance(context);
            }
            String regid = helper.gcm.register(helper.senderId);
            Log.v("GCMHelper", "device registered for gcm");
            helper.onRegistered(context, regid);

            // Persist the regID - no need to register again.
            helper.storeRegistrationId(context, regid);
        } catch (IOException ex) {
            msg = "Error :" + ex.getMessage();
            Log.e("GCMHelper", "error registering for gcm: " + msg);
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return registerInBackground(params);
    }
}
