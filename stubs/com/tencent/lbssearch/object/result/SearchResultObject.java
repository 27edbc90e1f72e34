// Stand-in for the Tencent place search SDK's SearchResultObject (com.tencent.lbssearch.object.result).
// Part of the place search stand-in: the places found, in the fields the app reads.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class SearchResultObject extends BaseObject {

    public int count;
    public List<SearchResultData> data;

    public static class SearchResultData {
        public String title;
        public String address;
        public LatLng latLng;
        public AdInfo ad_info;
    }

    public static class AdInfo {
        public String adcode;
        public String province;
        public String city;
        public String district;
    }
}
