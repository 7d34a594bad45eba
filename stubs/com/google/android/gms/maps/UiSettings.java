// Stand-in for Google Maps' UiSettings (maps renderer): the stand-in map shows no toolbar.
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
