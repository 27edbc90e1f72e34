// Stand-in for the Tencent location SDK's TencentLocationListener (com.tencent.map.geolocation).
// A plain stand-in: the callbacks as the app implements them.
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
