/*
 * Checks that LocationFinder reports through its callback either the device's last known
 * network-provider location or that no location is available. The callback records each report as
 * a string, in order, so each test compares the whole list and so also proves that exactly one
 * report arrived.
 */
package com.velteza.android.ghin.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationFinderTest {

    /**
     * JUnit builds a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> reports = new ArrayList<>();

    private final LocationCallback callback = new LocationCallback() {
        @Override
        public void onLocationFound(double lat, double lon) {
            // Joining with string concatenation uses Double.toString, so 37.77 and -122.42 come
            // out as "37.77,-122.42" with no rounding or padding.
            reports.add(lat + "," + lon);
        }

        @Override
        public void onLocationUnavailable() {
            reports.add("unavailable");
        }
    };

    @Test
    public void reportsTheDevicesLastKnownLocation() {
        Application app = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(37.77);
        location.setLongitude(-122.42);
        // Only the network provider gets a location here, so the finder is expected to find it
        // there.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);

        // The assertion right after this call expects the report to have arrived by the time
        // requestLocation returns.
        new LocationFinder(app).requestLocation(callback);

        assertEquals(Collections.singletonList("37.77,-122.42"), reports);
    }

    @Test
    public void reportsUnavailableWhenNoLocationIsKnown() {
        // No location was set, so the LocationManager has nothing to report and the only entry
        // must be "unavailable".
        new LocationFinder(RuntimeEnvironment.getApplication()).requestLocation(callback);

        assertEquals(Arrays.asList("unavailable"), reports);
    }
}
