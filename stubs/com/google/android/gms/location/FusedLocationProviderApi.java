// Stand-in for Google Play services (com.google.android.gms.location.FusedLocationProviderApi),
// which is not served for the support library: only the member this app calls.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {
    Location getLastLocation(GoogleApiClient client);
}
