/*
 * Paints a blue triangle against the right edge of the view, between design heights 150.67 and
 * 484.35, with its inner point at x 207.9, and adds a label and an icon. It takes touches only
 * inside the triangle. The points on the right edge use getWidth(), and the others are design
 * numbers scaled by the screen size in dp against 375 x 812. onDraw rebuilds the path each time,
 * and onTouchEvent tests against that stored path.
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

public class MineView4 extends View {
    private Paint paint = new Paint();
    private Context context;
    private Path path;
    public MineView4(Context context) {
        super(context);
        this.context = context;
    }
    public MineView4(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This field is what onTouchEvent tests against, so it must hold the path from the latest
        // draw.
        path =new Path();
        Myorder(canvas,path);
    }
    protected void Myorder(Canvas canvas, Path path){
        WindowManager wm = (WindowManager ) this.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width  = dm.widthPixels;
        int height = dm.heightPixels;
        float density = dm.density;
        int screenWidth  = (int) (width/density);//屏幕宽度(dp)
        int screenHeight = (int) (height/density);//屏幕高度(dp)
        int densityDpi = dm.densityDpi;
        float widthStandard = screenWidth/375f;
        float heightStandard = screenHeight/812f;
        // The contour starts at the origin with no moveTo, so the first lineTo and the closing
        // edge both lie on one line from the origin to (width, 150.67). They enclose no area, and
        // only the triangle is filled.
        paint.setColor(Color.parseColor("#4C8BE8"));//色值
        //第二个点
        path.lineTo(getWidth(), MyUtils.dip2px(context,150.67f*heightStandard));
        //第三个点
        path.lineTo(getWidth(), MyUtils.dip2px(context,484.35f*heightStandard));
        //第四个点
        path.lineTo(MyUtils.dip2px(context,207.9f*widthStandard), MyUtils.dip2px(context,317.12f*heightStandard));
        //第二个点
        path.lineTo(getWidth(), MyUtils.dip2px(context,150.67f*heightStandard));
        //闭合路径，即连接第三和第一点
        path.close();
        // With the clip set first, the label and icon drawn after this stay inside the triangle.
        canvas.clipPath(path);
        canvas.drawPath(path, paint);

        paint.setColor(Color.WHITE);

        paint.setTextSize(MyUtils.dip2px(context, 15));
        paint.setTextAlign(Paint.Align.LEFT);
        // With LEFT alignment the x is where the text begins; both coordinates scale, so on a
        // 411-dp-wide screen the x becomes about 318.9 before dip2px.
        canvas.drawText("我的订单", MyUtils.dip2px(context, 290.93f*widthStandard), MyUtils.dip2px(context, 342.38f*heightStandard), paint);
        canvas.drawBitmap(MyUtils.getResourcesBitmap(context,R.mipmap.ic_my_order),MyUtils.dip2px(context,305.25f*widthStandard),
                MyUtils.dip2px(context,282.87f*heightStandard),paint);

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                //使用Path computeBounds 计算出矩形边界
                RectF r = new RectF();
                // The region bounds come from the path, so the hit area is the filled triangle.
                path.computeBounds(r, true);
                Region region = new Region();
                region.setPath(path, new Region((int) r.left, (int) r.top,
                        (int) r.right, (int) r.bottom));
                // A down outside the triangle returns false and gives up the gesture, so the tap
                // can reach views behind this one.
                if (region.contains((int) event.getX(), (int) event.getY())) {
                    result = super.onTouchEvent(event);
                } else {
                    result = false;
                }
            }
            break;
            default:
                // Non-down events go to View's standard handling.
                result = super.onTouchEvent(event);
        }
        return result;
    }
}
