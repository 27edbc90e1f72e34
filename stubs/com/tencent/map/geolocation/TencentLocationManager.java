// Stand-in for the Tencent location SDK's TencentLocationManager (com.tencent.map.geolocation).
// A plain stand-in: locating is a device's part. Each request delivers one fix, posted to the
// looper, taken from the system properties location.lat, location.lng, location.name,
// location.province and location.city (by default a point in Chongqing's centre).
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {

    private static TencentLocationManager instance;

    private final Map<Looper, Handler> handlers = new HashMap<>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        Looper looper = Looper.myLooper();
        return requestLocationUpdates(request, listener, looper != null ? looper : Looper.getMainLooper());
    }

    /**
     * One fix is posted, and the request's interval is ignored, unlike the real location SDK,
     * which keeps delivering fixes until removeUpdates is called; the result is always 0, the
     * SDK's success code.
     */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        deliver(listener, looper);
        return 0;
    }

    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        deliver(listener, looper);
        return 0;
    }

    /** Drops the fixes not yet delivered to this listener. */
    public synchronized void removeUpdates(TencentLocationListener listener) {
        for (Handler handler : handlers.values()) {
            handler.removeCallbacksAndMessages(listener);
        }
    }

    private synchronized void deliver(TencentLocationListener listener, Looper looper) {
        final Fix fix = new Fix();
        Handler handler = handlers.get(looper);
        if (handler == null) {
            handler = new Handler(looper);
            handlers.put(looper, handler);
        }
        handler.postAtTime(() -> listener.onLocationChanged(fix, TencentLocation.ERROR_OK, "OK"),
                listener, SystemClock.uptimeMillis());
    }

    private static class Fix implements TencentLocation {

        private final double latitude = Double.parseDouble(System.getProperty("location.lat", "29.5577"));
        private final double longitude = Double.parseDouble(System.getProperty("location.lng", "106.5770"));
        private final String name = System.getProperty("location.name", "解放碑");
        private final String province = System.getProperty("location.province", "重庆市");
        private final String city = System.getProperty("location.city", "重庆市");

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getProvince() {
            return province;
        }

        @Override
        public String getCity() {
            return city;
        }
    }
}
