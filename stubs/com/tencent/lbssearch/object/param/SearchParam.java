// Stand-in for the Tencent place search SDK's SearchParam (com.tencent.lbssearch.object.param).
// Part of the place search stand-in: a keyword search within a city region.
package com.tencent.lbssearch.object.param;

public class SearchParam {

    public final String keyword;
    public final Region boundary;

    public SearchParam(String keyword, Region region) {
        this.keyword = keyword;
        this.boundary = region;
    }

    public static class Region {

        public final String city;
        public boolean autoExtend = true;

        public Region(String city) {
            this.city = city;
        }

        /** Whether a search that finds nothing in the city may go on outside it. */
        public Region autoExtend(boolean autoExtend) {
            this.autoExtend = autoExtend;
            return this;
        }
    }
}
