// Stand-in for the map library's model BitmapDescriptorFactory, written for this app's calls; not the real library.
package com.google.android.gms.maps.model;

/**
 * Offers only these two factories.
 */
public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, 0);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(0, hue);
    }
}
