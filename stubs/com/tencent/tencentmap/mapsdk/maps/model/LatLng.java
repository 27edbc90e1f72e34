// Stand-in for the Tencent map SDK's LatLng (com.tencent.tencentmap.mapsdk.maps.model).
// A plain stand-in: a latitude/longitude pair.
package com.tencent.tencentmap.mapsdk.maps.model;

public class LatLng {

    public double latitude;
    public double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
