// Stand-in for Google Play services (com.google.android.gms.common.ConnectionResult), which is not
// served for the support library: only the members this app uses.
package com.google.android.gms.common;

/**
 * The outcome of a connection to Google Play services.
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
