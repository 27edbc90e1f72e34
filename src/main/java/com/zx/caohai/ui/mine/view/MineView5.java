/*
 * Paints a blue triangle on the left edge of the view, from design height 236 down to 516.3 with
 * its point at x 140.15, and adds a label and an icon. It takes touches only inside the triangle.
 * Each onDraw reads the display metrics, scales the design numbers by the screen size in dp
 * against 375 x 812 and rebuilds the path. onTouchEvent hit-tests against the path from that
 * latest draw.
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

public class MineView5 extends View {
    private Paint paint = new Paint();
    private Context context;
    private Path path;
    public MineView5(Context context) {
        super(context);
        this.context = context;
    }
    public MineView5(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onTouchEvent reads this field, so the path reflects the most recent draw.
        path =new Path();
        Scan(canvas,path);
    }
    protected void Scan(Canvas canvas, Path path){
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
        // On a 411 x 820 dp screen the factors are about 1.096 and 1.0099, so the point (140.15,
        // 375.17) becomes about (153.6, 378.9) before dip2px.
        float heightStandard = screenHeight/812f;
        // After the reset, the first lineTo runs from the origin down the left edge to 236 and
        // encloses nothing. The filled area is the triangle between 236 and 516.3 on that edge and
        // the point at 140.15.
        path.reset();
        paint.setColor(Color.parseColor("#4C8BE8"));//色值
        //第一个点
        path.lineTo(0, MyUtils.dip2px(context,236f*heightStandard));
        //第二个点
        path.lineTo(0,              MyUtils.dip2px(context,516.3f*heightStandard));
        //第三个点
        path.lineTo(MyUtils.dip2px(context,140.15f*widthStandard), MyUtils.dip2px(context,375.17f*heightStandard));
        //闭合路径，即连接第三和第一点
        path.lineTo(0, MyUtils.dip2px(context,236f*heightStandard));
        path.addRect(4,0,4,4, Path.Direction.CCW);
        path.close();
        // The clip comes before the fill, so the label and the bitmap are trimmed to the triangle.
        canvas.clipPath(path);
        canvas.drawPath(path, paint);

        paint.setColor(Color.WHITE);

        paint.setTextSize(MyUtils.dip2px(context, 15));
        paint.setTextAlign(Paint.Align.LEFT);
        // The label's baseline is at 392.92 design units, below the icon placed at 340.87.
        canvas.drawText("扫一扫", MyUtils.dip2px(context, 20.5f*widthStandard), MyUtils.dip2px(context, 392.92f*heightStandard), paint);
        canvas.drawBitmap(MyUtils.getResourcesBitmap(context,R.mipmap.ic_scan),MyUtils.dip2px(context,26f*widthStandard),
                MyUtils.dip2px(context,340.87f*heightStandard),paint);

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                //使用Path computeBounds 计算出矩形边界
                RectF r = new RectF();
                // The bounds computed here limit the region to the triangle's area.
                path.computeBounds(r, true);
                Region region = new Region();
                region.setPath(path, new Region((int) r.left, (int) r.top,
                        (int) r.right, (int) r.bottom));
                // Only downs inside the triangle are passed to View; others return false and the
                // gesture moves on to views underneath.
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
