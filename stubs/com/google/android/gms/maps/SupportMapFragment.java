// Stand-in for Google Maps' SupportMapFragment (maps renderer): its view draws no map, it lists the
// markers as clickable labels.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(inflater.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        map = new GoogleMap(view);
        for (OnMapReadyCallback callback : pending) {
            getMapAsync(callback);
        }
        pending.clear();
        return view;
    }

    /** Hands the map to the callback on the main thread once this fragment's view exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            pending.add(callback);
        } else {
            GoogleMap ready = map;
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready));
        }
    }
}
