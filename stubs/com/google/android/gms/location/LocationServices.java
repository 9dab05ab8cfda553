// Stand-in for Google Play services (com.google.android.gms.location.LocationServices), which is
// not served for the support library. The fused location is Android's own LocationManager last
// known location, GPS first, then the network provider.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        /**
         * Null when the client is not connected with API or no provider has a location.
         */
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            if (!client.hasConnectedApi(API)) {
                return null;
            }
            LocationManager manager =
                    (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location;
        }
    };

    private LocationServices() {
    }
}
