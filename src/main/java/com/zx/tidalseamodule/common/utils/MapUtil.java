/*
 * Builds driving-route deep links for three map apps as query strings and hands each to an
 * ACTION_VIEW intent aimed at that app's package. The install checks look up the same packages
 * through the application context. Each open method adds the start point only when slat is
 * nonzero, encodes place names with Uri.encode, and adds the caller's package name as the source.
 */
package com.zx.tidalseamodule.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zx.tidalseamodule.TidalSeaApp;

/**
 * 调起腾讯、百度、高德地图导航. 起点坐标为 0 时由地图应用取当前位置.
 */
public class MapUtil {

    /**
     * These package names serve both for the install checks and as the intent target.
     */
    public static final String PN_TENCENT_MAP = "com.tencent.map";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";

    public static boolean isTencentMapInstalled() {
        return isInstalled(PN_TENCENT_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PN_BAIDU_MAP);
    }

    public static boolean isGdMapInstalled() {
        return isInstalled(PN_GAODE_MAP);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot find, which turns the
     * lookup into a boolean.
     */
    private static boolean isInstalled(String packageName) {
        try {
            TidalSeaApp.Companion.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 腾讯地图驾车路线
     */
    public static void openTencentMap(Context context, double slat, double slon, String sname,
                                      double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("qqmap://map/routeplan?type=drive");
        // Only slat is tested, so a start at latitude 0 is dropped whatever its longitude; e.g.
        // slat 30.5, slon 114.3 appends fromcoord=30.5,114.3.
        if (slat != 0) {
            uri.append("&from=").append(Uri.encode(sname)).append("&fromcoord=").append(slat).append(",").append(slon);
        }
        // Destination and referer are always appended, whether a start was given or not.
        uri.append("&to=").append(Uri.encode(dname)).append("&tocoord=").append(dlat).append(",").append(dlon);
        uri.append("&referer=").append(context.getPackageName());
        open(context, uri.toString(), PN_TENCENT_MAP);
    }

    /**
     * 百度地图驾车导航 (坐标为国测局坐标)
     */
    public static void openBaiDuNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("baidumap://map/direction?");
        if (slat != 0) {
            // The origin block ends with & so destination can follow directly; without a start,
            // the query begins at destination.
            uri.append("origin=latlng:").append(slat).append(",").append(slon).append("|name:").append(Uri.encode(sname)).append("&");
        }
        // The | separators and the latlng: prefix are appended raw; only the place name is
        // encoded.
        uri.append("destination=latlng:").append(dlat).append(",").append(dlon).append("|name:").append(Uri.encode(dname));
        uri.append("&mode=driving&coord_type=gcj02&src=").append(context.getPackageName());
        open(context, uri.toString(), PN_BAIDU_MAP);
    }

    /**
     * 高德地图驾车路线
     */
    public static void openGaoDeNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        // sourceApplication is the first parameter, so every later one can begin with &.
        StringBuilder uri = new StringBuilder("amapuri://route/plan/?sourceApplication=").append(context.getPackageName());
        if (slat != 0) {
            uri.append("&sname=").append(Uri.encode(sname)).append("&slat=").append(slat).append("&slon=").append(slon);
        }
        // dname is encoded while the coordinates are appended as Java's default double text.
        uri.append("&dlat=").append(dlat).append("&dlon=").append(dlon).append("&dname=").append(Uri.encode(dname));
        uri.append("&dev=0&t=0");
        open(context, uri.toString(), PN_GAODE_MAP);
    }

    /**
     * setPackage pins the intent to that one app; startActivity is not wrapped here, so an app
     * that is absent surfaces as an exception to the caller.
     */
    private static void open(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        // NEW_TASK lets a non-activity context start the map app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
