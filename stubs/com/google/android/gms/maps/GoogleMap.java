// Stand-in for Google Maps' GoogleMap (maps renderer): each marker is a clickable label in the map
// fragment's view; a click on it is an info-window click.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    private final LinearLayout view;
    private final UiSettings uiSettings = new UiSettings();
    private OnInfoWindowClickListener infoWindowClickListener;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    GoogleMap(LinearLayout view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** There is nothing to render, so the map counts as loaded at once: the callback runs on the main thread. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onMapLoaded);
    }

    /** The listener set at click time gets the clicked marker (the app sets it with the markers). */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        TextView label = new TextView(view.getContext());
        label.setText(options.getTitle());
        label.setOnClickListener(v -> infoWindowClickListener.onInfoWindowClick(marker));
        view.addView(label);
        return marker;
    }

    /** No map is drawn, so there is no camera to move. */
    public void animateCamera(CameraUpdate update) {
    }
}
