/*
 * Opens directions to the club when the map marker's info window is tapped, by calling
 * openDirections on the ClubInfoFragment it was given.
 */
package com.velteza.android.ghin.ui;

class MapMarkerListener
implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {
    final ClubInfoFragment fragment;

    MapMarkerListener(ClubInfoFragment activity) {
        fragment = activity;
    }

    @Override
    public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
        fragment.openDirections();
    }
}
