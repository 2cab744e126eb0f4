// Stand-in for the map library's model Marker, written for this app's calls; not the real library.
package com.google.android.gms.maps.model;

/**
 * Later changes to its options show here, unlike the library.
 */
public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }
}
