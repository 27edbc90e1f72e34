// Stand-in for the Tencent location SDK's TencentLocation (com.tencent.map.geolocation).
// A plain stand-in: a location fix as the app reads it.
package com.tencent.map.geolocation;

public interface TencentLocation {

    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    String getName();

    String getProvince();

    String getCity();
}
