// Stand-in for the map library's model LatLng, written for this app's calls; not the real library.
package com.google.android.gms.maps.model;

/**
 * Unlike the library, no clamping or wrapping.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
