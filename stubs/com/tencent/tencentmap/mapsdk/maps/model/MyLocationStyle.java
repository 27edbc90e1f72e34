// Stand-in for the Tencent map SDK's MyLocationStyle (com.tencent.tencentmap.mapsdk.maps.model).
// A plain stand-in: how the own-location dot would be drawn; kept only.
package com.tencent.tencentmap.mapsdk.maps.model;

public class MyLocationStyle {

    private BitmapDescriptor icon;
    private int strokeWidth;
    private int fillColor;

    public MyLocationStyle icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle strokeWidth(int width) {
        this.strokeWidth = width;
        return this;
    }

    public MyLocationStyle fillColor(int color) {
        this.fillColor = color;
        return this;
    }
}
