// Stand-in for the Tencent map SDK's BitmapDescriptorFactory (com.tencent.tencentmap.mapsdk.maps.model).
// A plain stand-in: the map is a renderer here.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(null);
    }
}
