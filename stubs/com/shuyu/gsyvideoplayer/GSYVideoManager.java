// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer).
// A plain stand-in: the player is a device's part here; the manager only keeps its settings.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

public class GSYVideoManager {

    private static GSYVideoManager instance;

    private Context rawContext;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Lets urls of the raw-resource form play; kept only. */
    public void enableRawPlay(Context context) {
        rawContext = context.getApplicationContext();
    }

    /** Releases the playing videos: nothing plays here, so there is nothing to release. */
    public static void releaseAllVideos() {
    }
}
