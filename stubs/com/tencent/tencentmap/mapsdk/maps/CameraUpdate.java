// Stand-in for the Tencent map SDK's CameraUpdate (com.tencent.tencentmap.mapsdk.maps).
// A plain stand-in: a move of the camera to a target, keeping the zoom when none is given.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class CameraUpdate {

    final LatLng target;
    final CameraPosition position;

    CameraUpdate(LatLng target, CameraPosition position) {
        this.target = target;
        this.position = position;
    }
}
