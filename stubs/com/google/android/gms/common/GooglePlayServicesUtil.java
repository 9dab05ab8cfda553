// Stand-in for Google Play services (com.google.android.gms.common.GooglePlayServicesUtil), which
// is not served for the support library: the stand-in services are always available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    /**
     * The stand-in services ship with the app, so they are always available.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * No error of the stand-in can be fixed by the user.
     */
    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }

    /**
     * A plain dialog naming the error code.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .create();
    }
}
