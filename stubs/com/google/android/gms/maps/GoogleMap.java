// Stand-in for Google Maps (com.google.android.gms.maps.GoogleMap), which is not served for the
// support library. No map is drawn: it keeps the markers added and where the camera was moved,
// shows them as text in its SupportMapFragment's view, and a tap on that view is an info-window
// click on the newest marker.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraUpdate camera;
    private OnInfoWindowClickListener infoWindowClickListener;
    /** Run after each change, so the map's view shows it. */
    Runnable changeListener;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        changed();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        changed();
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /**
     * Stand-in only: a tap on the info window of the newest marker, as the map's view reports it.
     * False when there is no marker or no listener.
     */
    public boolean clickInfoWindow() {
        if (markers.isEmpty() || infoWindowClickListener == null) {
            return false;
        }
        infoWindowClickListener.onInfoWindowClick(markers.get(markers.size() - 1));
        return true;
    }

    /**
     * Stand-in only: the markers and the camera, one line each.
     */
    public String describe() {
        StringBuilder text = new StringBuilder();
        for (Marker marker : markers) {
            text.append("Marker ").append(marker.getTitle()).append(" at ")
                    .append(marker.getPosition().latitude).append(", ")
                    .append(marker.getPosition().longitude).append('\n');
        }
        if (camera != null) {
            text.append("Camera at ").append(camera.target.latitude).append(", ")
                    .append(camera.target.longitude).append(" zoom ").append(camera.zoom);
        }
        return text.toString().trim();
    }

    private void changed() {
        if (changeListener != null) {
            changeListener.run();
        }
    }
}
