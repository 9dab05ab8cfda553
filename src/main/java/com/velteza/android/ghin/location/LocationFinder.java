package com.velteza.android.ghin.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.api.i;
import com.google.android.gms.common.api.j;
import com.google.android.gms.common.api.k;
import com.google.android.gms.common.api.l;
import com.google.android.gms.location.c;

/**
 * Finds the device's last known location.
 */
public class LocationFinder implements k, l {
    private i apiClient;
    private Context context;
    private LocationCallback callback;
    private Location lastLocation;

    public LocationFinder(Context context) {
        this.context = context;
    }

    /**
     * Builds a new client on every call and replaces the field, so cancel and the connection
     * callbacks only ever use the latest one.
     */
    private synchronized void connect () {
        apiClient = new j(context)
                .a((k) this)
                .a((l) this)
                .a(c.a)
                .b();
    }

    /**
     * Must follow requestLocation, because apiClient is null until connect runs. The callback is
     * cleared first so that a later result is not delivered.
     */
    public void cancel() {
        callback = null;
        apiClient.b();
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void a(Bundle bundle) {
        // get last location
        lastLocation = c.b.a(apiClient);

        // if we have a callback, call it
        if(callback != null) {
            // A null last location is reported as unavailable rather than dropped, so a set
            // callback hears back either way.
            if(lastLocation != null) {
                callback.onLocationFound(lastLocation.getLatitude(), lastLocation.getLongitude());
            }
            else {
                callback.onLocationUnavailable();
            }
        }

    }


    /**
     * The callback is stored before connecting so it is already in place when the connection
     * result arrives.
     */
    public void requestLocation(LocationCallback callback) {
        this.callback = callback;

        // start calling back
        connect();
        apiClient.a();
    }

    @Override
    public void a(com.google.android.gms.common.a connectionResult) {
        // Reports unavailable for this connection result only while a callback is still set, since
        // cancel clears it.
        if(callback != null) {
            callback.onLocationUnavailable();
        }
    }
}
