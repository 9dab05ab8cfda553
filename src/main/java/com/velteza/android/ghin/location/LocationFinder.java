/*
 * Looks up the device's last known location through Google Play services and reports it to a
 * LocationCallback. requestLocation stores the callback, builds a fresh GoogleApiClient and
 * connects it. onConnected then reads the fused last location and calls back with either
 * coordinates or unavailability. onConnectionFailed reports unavailability. cancel clears the
 * callback, so later connection events report nothing.
 */
package com.velteza.android.ghin.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

/**
 * Finds the device's last known location.
 */
public class LocationFinder implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private GoogleApiClient apiClient;
    private Context context;
    private LocationCallback callback;
    private Location lastLocation;

    public LocationFinder(Context context) {
        this.context = context;
    }

    /**
     * Disconnects any previous client before replacing it, so repeated requests do not leave
     * earlier connections open.
     */
    private synchronized void connect () {
        if (apiClient != null) {
            apiClient.disconnect();
        }
        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Needs a prior requestLocation, because until then apiClient is null.
     */
    public void cancel() {
        callback = null;
        apiClient.disconnect();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnected(Bundle bundle) {
        // get last location
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);

        // if we have a callback, call it
        if(callback != null) {
            // getLastLocation gives null when no location is cached, and that case is reported as
            // unavailable.
            if(lastLocation != null) {
                callback.onLocationFound(lastLocation.getLatitude(), lastLocation.getLongitude());
            }
            else {
                callback.onLocationUnavailable();
            }
        }

    }


    public void requestLocation(LocationCallback callback) {
        this.callback = callback;

        // start calling back
        connect();
        apiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if(callback != null) {
            callback.onLocationUnavailable();
        }
    }
}
