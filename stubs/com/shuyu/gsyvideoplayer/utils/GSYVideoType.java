// Stand-in for GSYVideoPlayer's GSYVideoType (com.shuyu.gsyvideoplayer.utils).
// A plain stand-in: it only keeps the chosen show type.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    private static int showType = 0;

    public static void setShowType(int type) {
        showType = type;
    }
}
