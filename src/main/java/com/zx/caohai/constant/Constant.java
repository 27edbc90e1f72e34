/*
 * Holds one shared TencentLocationManager, obtained from the application context when the class
 * loads.
 */
package com.zx.caohai.constant;

import com.tencent.map.geolocation.TencentLocationManager;
import com.zx.tidalseamodule.TidalSeaApp;

public class Constant {

    public static final TencentLocationManager mLocationManager = TencentLocationManager.getInstance(TidalSeaApp.Companion.getAppContext());
}
