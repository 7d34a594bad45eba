// Stand-in for Google Maps' OnMapReadyCallback (maps renderer).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
