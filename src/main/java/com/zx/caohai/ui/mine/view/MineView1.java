/*
 * Draws a right triangle in the view's top-left corner, filled in cyan and holding a label and an
 * icon, and takes touches only inside it. Each onDraw reads the display metrics and turns the
 * screen size in dp into scale factors against a 375 x 812 design. It then builds a fresh path,
 * clips to it and paints; onTouchEvent hit-tests against that last path. The triangle's legs
 * follow the whole screen, not this view's own width and height.
 */
package com.zx.caohai.ui.mine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zx.caohai.R;
import com.zx.tidalseamodule.common.utils.MyUtils;

public class MineView1 extends View {
    private Paint paint = new Paint();
    private Context context;
    private Path path;

    public MineView1(Context context) {
        super(context);
        this.context = context;
    }
    public MineView1(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path =new Path();
        // The path is stored in the field before drawing, so the touch test uses the shape that
        // was just painted.
        Invitefriends(canvas,path);
    }
    protected void Invitefriends(Canvas canvas, Path path){
        WindowManager wm = (WindowManager ) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width  = dm.widthPixels;
        int height = dm.heightPixels;
        float density = dm.density;
        // The cast drops the fraction: 1080 px at density 2.75 is 392.7 dp, kept as 392.
        int screenWidth  = (int) (width/density);//屏幕宽度(dp)
        int screenHeight = (int) (height/density);//屏幕高度(dp)
        int densityDpi = dm.densityDpi;
        // With a 392 dp width, widthStandard is about 1.045, so the 190-unit horizontal leg
        // becomes about 198.6 before it goes through dip2px.
        float widthStandard = screenWidth/375f;
        float heightStandard = screenHeight/812f;
        paint.setColor(Color.parseColor("#42D2E5"));
        //第一个点
        path.lineTo(MyUtils.dip2px(context,0), MyUtils.dip2px(context,0));
        //第二个点
        path.lineTo(MyUtils.dip2px(context,190f*widthStandard), MyUtils.dip2px(context,0));
        //第三个点
        path.lineTo(MyUtils.dip2px(context,0), MyUtils.dip2px(context,190*heightStandard));
        //第一个点
        path.lineTo( MyUtils.dip2px(context,0), MyUtils.dip2px(context,0));
        //闭合路径，即连接第三和第一点
        path.close();
        // Clipping before the fill means the label and icon drawn next are also cut to the
        // triangle.
        canvas.clipPath(path);
        canvas.drawPath(path, paint);

        paint.setColor(Color.WHITE);
        paint.setTextSize(MyUtils.dip2px(context, 15));
        paint.setTextAlign(Paint.Align.LEFT);
        // drawTextOnPath places the label along the outline. The first offset moves it along the
        // path, and the second moves it below the path. The path's first edge runs right along the
        // top, so the text starts about 20 design units in and sits about 100 below that edge.
        canvas.drawTextOnPath("邀请好友", path, MyUtils.dip2px(context, 20f*widthStandard), MyUtils.dip2px(context, 100f*heightStandard), paint);
        canvas.drawBitmap(MyUtils.getResourcesBitmap(context,R.mipmap.ic_invite_friends),MyUtils.dip2px(context,30f*widthStandard),
                MyUtils.dip2px(context,40f*heightStandard),paint);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                //使用Path computeBounds 计算出矩形边界
                RectF r = new RectF();
                // This uses the path from the latest onDraw, so the touchable area always matches
                // what is on screen.
                path.computeBounds(r, true);
                Region region = new Region();
                region.setPath(path, new Region((int) r.left, (int) r.top,
                        (int) r.right, (int) r.bottom));
                // A down outside the triangle returns false and gives up the whole gesture, which
                // lets views underneath handle the tap.
                if (region.contains((int) event.getX(), (int) event.getY())) {
                    result = super.onTouchEvent(event);
                } else {
                    result = false;

                }
            }
            break;
            default:
                // Events after an accepted down go to View's normal click and press handling.
                result = super.onTouchEvent(event);
        }

        return result;

    }

}
