/*
 * Paints a dark six-point shape that reaches from the top edge to the right edge of the view, with
 * a centred label and an icon inside it, and accepts touches only within that shape. Most
 * coordinates are design numbers scaled by the screen size in dp against 375 x 812 and passed
 * through MyUtils.dip2px. The two right-hand corners use getWidth() instead, so they follow the
 * view's own width. A fresh path is built in each onDraw and kept for the touch test.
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

public class MineView2 extends View {
    private Paint paint = new Paint();
    private Context context;
    private Path path;
    private float[] radiusArray = {50,50,0, 0, 0, 0, 0, 0};
    public MineView2(Context context) {
        super(context);
        this.context = context;
    }
    public MineView2(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The touch test in onTouchEvent reads this field, so the path must be rebuilt before the
        // shape can change.
        path =new Path();
        Myactivities(canvas,path);
    }
    protected void Myactivities(Canvas canvas, Path path){
        WindowManager wm = (WindowManager ) this.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width  = dm.widthPixels;
        int height = dm.heightPixels;
        float density = dm.density;
        int screenWidth  = (int) (width/density);//屏幕宽度(dp)
        int screenHeight = (int) (height/density);//屏幕高度(dp)
        int densityDpi = dm.densityDpi;
        // On a 360 x 780 dp screen widthStandard is 0.96 and heightStandard is about 0.961, so the
        // point (307, 207.98) lands near (294.7, 199.8) before dip2px.
        float widthStandard = screenWidth/375f;
        float heightStandard = screenHeight/812f;
        path.reset();
        // There is no moveTo, so the contour starts at the origin and its first edge runs along
        // the top to x 201.03. The outline then goes clockwise through the top-right corner, down
        // the right edge, in to (307, 207.98) and up-left to (150.02, 51) before it returns.
        paint.setColor(Color.parseColor("#303A60"));//色值
        //第二个点
        path.lineTo(MyUtils.dip2px(context,201.03f*widthStandard), MyUtils.dip2px(context,0));
        //第三个点
        path.lineTo(getWidth(), MyUtils.dip2px(context,0));
        //第四个点
        path.lineTo(getWidth(), MyUtils.dip2px(context,139.97f*heightStandard));
        //第五个点
        path.lineTo(MyUtils.dip2px(context,307f*widthStandard), MyUtils.dip2px(context,207.98f*heightStandard));
        //第六个点
        path.lineTo(MyUtils.dip2px(context,150.02f*widthStandard), MyUtils.dip2px(context,51f*heightStandard));
        //第二个点
        path.lineTo(MyUtils.dip2px(context,201.03f*widthStandard), MyUtils.dip2px(context,0));
        //闭合路径，即连接第三和第一点
        path.close();
        // The clip comes first, so the white label and icon below are cut off at the shape's
        // edges.
        canvas.clipPath(path);
        canvas.drawPath(path, paint);

        paint.setColor(Color.WHITE);
        paint.setTextSize(MyUtils.dip2px(context, 15));
        // With CENTER alignment the x passed to drawText is the middle of the label, so the text
        // stays centred on 285.3 design units; the y is its baseline.
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("我的关注", MyUtils.dip2px(context, 285.3f*widthStandard), MyUtils.dip2px(context, 120f*heightStandard), paint);
        canvas.drawBitmap(MyUtils.getResourcesBitmap(context,R.mipmap.ic_my_follow),MyUtils.dip2px(context,265.3f*widthStandard),
                MyUtils.dip2px(context,60f*heightStandard),paint);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                //使用Path computeBounds 计算出矩形边界
                RectF r = new RectF();
                // The bounds of the path set the clip for the region, so the region holds exactly
                // the filled pixels of the shape.
                path.computeBounds(r, true);
                Region region = new Region();
                region.setPath(path, new Region((int) r.left, (int) r.top,
                        (int) r.right, (int) r.bottom));
                // Only a down inside the shape is passed to View; a down outside returns false so
                // the gesture can reach other views.
                if (region.contains((int) event.getX(), (int) event.getY())) {
                    result = super.onTouchEvent(event);
                } else {
                    result = false;

                }
            }
            break;
            default:
                // Later events of an accepted gesture get View's standard handling.
                result = super.onTouchEvent(event);
        }

        return result;

    }
}
