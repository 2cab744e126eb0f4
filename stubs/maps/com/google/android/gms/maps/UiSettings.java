// Stand-in for the map library's UiSettings, written for this app's calls; not the real library.
package com.google.android.gms.maps;

/**
 * Offers only rotate gestures.
 */
public final class UiSettings {
    public void setRotateGesturesEnabled(boolean enabled) {
        // A plain view has no gestures to turn off.
    }
}
