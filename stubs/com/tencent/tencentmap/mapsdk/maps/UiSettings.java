// Stand-in for the Tencent map SDK's UiSettings (com.tencent.tencentmap.mapsdk.maps).
// A plain stand-in: the map's controls are a renderer's part; the setting is kept only.
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {

    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
