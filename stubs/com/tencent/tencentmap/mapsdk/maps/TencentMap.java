// Stand-in for the Tencent map SDK's TencentMap (com.tencent.tencentmap.mapsdk.maps).
// A plain stand-in: drawing the map is a renderer's part; this keeps the camera, the markers
// and the settings that the app gives it.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition;
    private boolean satelliteEnabled;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private float maxZoomLevel = 20;

    public void setSatelliteEnabled(boolean enabled) {
        satelliteEnabled = enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setMaxZoomLevel(int level) {
        maxZoomLevel = level;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /** Moves the camera; a move to a point keeps the zoom, and no zoom passes the maximum. */
    public void moveCamera(CameraUpdate update) {
        CameraPosition p = update.position;
        if (p == null) {
            float zoom = cameraPosition == null ? 10 : cameraPosition.zoom;
            p = new CameraPosition(update.target, zoom, 0, 0);
        }
        cameraPosition = new CameraPosition(p.target, Math.min(p.zoom, maxZoomLevel), p.tilt, p.bearing);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** The markers added so far (the stand-in's view of what the map shows). */
    public List<Marker> getMarkers() {
        return markers;
    }
}
