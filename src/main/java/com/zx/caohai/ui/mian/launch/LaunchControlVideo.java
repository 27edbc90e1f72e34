/*
 * Passes every constructor straight to StandardGSYVideoPlayer, supplies its own control layout and
 * post-processes the parent's full-screen drag handling so that a drag never turns into a seek.
 */
package com.zx.caohai.ui.mian.launch;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zx.caohai.R;

/**
 * 引导页视频播放器，禁止滑动调节播放进度
 */
public class LaunchControlVideo extends StandardGSYVideoPlayer{

    public LaunchControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LaunchControlVideo(Context context) {
        super(context);
    }

    public LaunchControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // This layout is inflated in place of the parent's standard control layout.
        return R.layout.empty_control_video;
    }

    @Override
    protected void touchDoubleUp() {
        super.touchDoubleUp();
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The parent runs first and decides what the drag means; resetting the flag afterwards
        // cancels only the seek and leaves the rest of its handling in place.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;
    }
}
