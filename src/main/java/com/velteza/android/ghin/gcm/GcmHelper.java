/*
 * Decides at construction whether the device needs a fresh push registration and, if so, starts
 * one in the background. The constructor checks Play Services and then asks getRegistrationId for
 * a stored id. An empty result sends it to registerAsync, whose RegisterTask later calls the
 * subclass's onRegistered and then storeRegistrationId. The stored id and the app versionCode are
 * kept together in the private "gcm_client" preferences, so a version change makes the stored id
 * count as missing. The gcm field is shared with RegisterTask, which fills it in if it is still
 * null.
 */
package com.velteza.android.ghin.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Helper class to setup GCM service.
 */
public abstract class GcmHelper {
    private static final String GCM_TAG = "GCMHelper";
    private static final String GCM_PROPERTY_REG_ID = "registration_id";
    private static final String GCM_PROPERTY_APP_VERSION = "appVersion";

    /**
     * Read by RegisterTask as the sender passed to register.
     */
    String senderId;
    private int requestCode;
    /**
     * Stays null when Play Services is unavailable; RegisterTask obtains an instance itself in
     * that case.
     */
    GoogleCloudMessaging gcm;

    public GcmHelper(Activity context, String senderId, int requestCode) {
        this.senderId = senderId;
        this.requestCode = requestCode;
        if (checkPlayServices(context)) {
            gcm = GoogleCloudMessaging.getInstance(context);
            String regid = getRegistrationId(context);
            // Registration starts only when no usable id is stored, so an id saved under the same
            // app version is reused as is.
            if (regid.isEmpty()) {
                registerAsync(context);
            }
        } else {
            Log.i(GCM_TAG, "No valid Google Play Services APK found.");
        }
    }

    protected abstract void onRegistered(Context context, String regId);

    // Retrieves the current registration ID for the app
    public static String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGcmPreferences(context);
        String regId = prefs.getString(GCM_PROPERTY_REG_ID, "");
        if (regId.isEmpty()) {
            Log.i(GCM_TAG, "Registration not found.");
            regId = "";
        } else {
            // Check if app was updated since last run, and then re-register
            int oldVersion = prefs.getInt(GCM_PROPERTY_APP_VERSION, Integer.MIN_VALUE);
            int currentVersion = getAppVersion(context);
            if (oldVersion != currentVersion) {
                Log.i(GCM_TAG, "App version changed.");
                regId = "";
            }
        }
        return regId;
    }

    // Check the device to ensure it is compatible with GCM
    public boolean checkPlayServices(Activity context) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        boolean valid = (ConnectionResult.SUCCESS == resultCode);
        if (!valid) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                // The requestCode given to the constructor tags the dialog so the activity can
                // match the result it gets back.
                GooglePlayServicesUtil.getErrorDialog(resultCode, context, requestCode).show();
            } else {
                Log.i(GCM_TAG, "PlayServices: This device is not supported.");
            }
        }
        return valid;
    }

    // Stores the registration ID and app versionCode in the app's shared preferences
    final void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGcmPreferences(context);
        int appVersion = getAppVersion(context);
        Log.i(GCM_TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(GCM_PROPERTY_REG_ID, regId);
        editor.putInt(GCM_PROPERTY_APP_VERSION, appVersion);
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so a
        // later getRegistrationId in the same process already sees the new values.
        editor.apply();
    }

    private void registerAsync(Context context) {
        new RegisterTask(this, context).execute();
    }

    // Gets the current app version
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    private static SharedPreferences getGcmPreferences(Context context) {
        return context.getSharedPreferences("gcm_client", Activity.MODE_PRIVATE);
    }
}
