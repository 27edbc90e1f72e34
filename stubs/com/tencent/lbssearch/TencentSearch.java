// Stand-in for the Tencent place search SDK's TencentSearch (com.tencent.lbssearch), a web service.
// A small working replacement: it searches the place list shipped beside it (places.tsv on the
// class path) by keyword within a city region, and answers on the main thread as the SDK does.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class TencentSearch {

    /** Results in one page, as the service's default. */
    private static final int PAGE_SIZE = 10;

    private static List<String[]> places;

    public TencentSearch(Context context) {
    }

    public void search(SearchParam param, HttpResponseListener<BaseObject> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        String keyword = param.keyword == null ? "" : param.keyword.trim();
        if (keyword.isEmpty()) {
            main.post(() -> listener.onFailure(310, "请求参数信息有误: keyword", null));
            return;
        }
        List<String[]> all;
        try {
            all = places();
        } catch (IOException e) {
            main.post(() -> listener.onFailure(500, e.getMessage(), e));
            return;
        }
        List<String[]> found = find(all, keyword, param.boundary == null ? null : param.boundary.city);
        if (found.isEmpty() && param.boundary != null && param.boundary.autoExtend) {
            found = find(all, keyword, null);
        }
        SearchResultObject result = new SearchResultObject();
        result.status = 0;
        result.message = "query ok";
        result.count = found.size();
        result.data = new ArrayList<>();
        // Only the first page of at most ten places is ever returned and a request cannot ask for
        // another, unlike the real search service, whose request can set the page index and the
        // page size.
        for (String[] p : found.subList(0, Math.min(PAGE_SIZE, found.size()))) {
            SearchResultObject.SearchResultData d = new SearchResultObject.SearchResultData();
            d.title = p[0];
            d.address = p[1];
            d.latLng = new LatLng(Double.parseDouble(p[2]), Double.parseDouble(p[3]));
            d.ad_info = new SearchResultObject.AdInfo();
            d.ad_info.province = p[4];
            d.ad_info.city = p[5];
            d.ad_info.district = p[6];
            d.ad_info.adcode = p[7];
            result.data.add(d);
        }
        main.post(() -> listener.onSuccess(200, result));
    }

    /** Places whose name holds the keyword come first, then those whose address or district does. */
    private static List<String[]> find(List<String[]> all, String keyword, String city) {
        List<String[]> byTitle = new ArrayList<>();
        List<String[]> byAddress = new ArrayList<>();
        for (String[] p : all) {
            if (city != null && !stripCity(p[5]).equals(stripCity(city))) {
                continue;
            }
            // Matching here is a plain, case-sensitive substring test: places whose name holds the
            // keyword come first, then places whose address or district holds it, each group in
            // file order, with none of the real service's relevance ranking.
            if (p[0].contains(keyword)) {
                byTitle.add(p);
            } else if (p[1].contains(keyword) || p[6].contains(keyword)) {
                byAddress.add(p);
            }
        }
        byTitle.addAll(byAddress);
        return byTitle;
    }

    private static String stripCity(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    private static synchronized List<String[]> places() throws IOException {
        if (places == null) {
            InputStream in = TencentSearch.class.getResourceAsStream("places.tsv");
            if (in == null) {
                throw new IOException("places.tsv is not on the class path");
            }
            List<String[]> list = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] fields = line.split("\t");
                    if (fields.length == 8) {
                        list.add(fields);
                    }
                }
            }
            places = list;
        }
        return places;
    }
}
