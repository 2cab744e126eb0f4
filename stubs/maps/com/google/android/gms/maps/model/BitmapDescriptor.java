// Stand-in for the map library's model BitmapDescriptor, written for this app's calls; not the real library.
// It keeps a drawable id (fromResource) or a hue (defaultMarker).
package com.google.android.gms.maps.model;

/**
 * Exposes the id and hue, which the library keeps hidden.
 */
public final class BitmapDescriptor {
    private final int resourceId;
    private final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }

    public int getResourceId() {
        return resourceId;
    }

    public float getHue() {
        return hue;
    }
}
