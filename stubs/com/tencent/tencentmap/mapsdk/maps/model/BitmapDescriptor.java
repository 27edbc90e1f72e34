// Stand-in for the Tencent map SDK's BitmapDescriptor (com.tencent.tencentmap.mapsdk.maps.model).
// A plain stand-in: the image of a marker; null bitmap means the default marker.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
