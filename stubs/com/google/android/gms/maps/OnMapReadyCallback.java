// Stand-in for Google Maps (com.google.android.gms.maps.OnMapReadyCallback), which is not served
// for the support library.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
