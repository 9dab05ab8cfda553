/*
 * Receives either the found coordinates or notice that no location is available.
 */
package com.velteza.android.ghin.location;

public interface LocationCallback {
    void onLocationFound(double lat, double lon);
    void onLocationUnavailable();
}
