// Stand-in for the map library's OnMapReadyCallback, written for this app's calls; not the real library.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
