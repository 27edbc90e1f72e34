// Stand-in for the Tencent map SDK's Marker (com.tencent.tencentmap.mapsdk.maps.model).
// A plain stand-in: a marker the map keeps, with its position, texts and icon.
package com.tencent.tencentmap.mapsdk.maps.model;

public class Marker {

    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
