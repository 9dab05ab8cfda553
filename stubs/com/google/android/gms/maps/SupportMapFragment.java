// Stand-in for Google Maps (com.google.android.gms.maps.SupportMapFragment), which is not served
// for the support library. A support Fragment whose view is plain text naming the map's markers
// and camera; tapping it clicks the newest marker's info window.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final TextView view = new TextView(inflater.getContext());
        view.setText(map.describe());
        map.changeListener = new Runnable() {
            @Override
            public void run() {
                view.setText(map.describe());
            }
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.clickInfoWindow();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        map.changeListener = null;
        super.onDestroyView();
    }

    /**
     * The map is ready at once, so the callback runs before this returns.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }
}
