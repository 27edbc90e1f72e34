/*
 * Paints an orange diamond against the left side of the view and writes a stored score and a label
 * inside it, accepting touches only within the shape. Every draw reads the score from the default
 * MMKV instance under the key hiScore, so the text shows whatever was stored when the view last
 * drew. Outline points scale with the screen size in dp against a 375 x 812 design. onTouchEvent
 * tests touches against the path kept from the latest draw.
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

import com.tencent.mmkv.MMKV;
import com.zx.tidalseamodule.common.utils.MyUtils;

public class MineView3 extends View {
    private Paint paint = new Paint();
    private Context context;
    private Path path;
    /**
     * The default MMKV instance is fetched when the view is constructed and read again on each
     * draw.
     */
    public MMKV mmkv = MMKV.defaultMMKV();
    public MineView3(Context context) {
        super(context);
        this.context = context;
    }
    public MineView3(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The new path is kept in the field so that onTouchEvent hit-tests the same outline.
        path =new Path();
        Chaohipoints(canvas,path);
    }
    protected void Chaohipoints(Canvas canvas, Path path){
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
        // With no moveTo, the outline leaves the origin straight down the left edge to 225.01 and
        // comes back up to 201.01. It then goes round the diamond's top, right and bottom points
        // and back to 225.01, and close returns along the left edge to the origin.
        paint.setColor(Color.parseColor("#EE552B"));//色值
        //第二个点
        path.lineTo(MyUtils.dip2px(context,0), MyUtils.dip2px(context,225.01f*heightStandard));
        //第三个点
        path.lineTo(MyUtils.dip2px(context,0), MyUtils.dip2px(context,201.01f*heightStandard));
        //第四个点
        path.lineTo(MyUtils.dip2px(context,144.98f*widthStandard), MyUtils.dip2px(context,56.02f*heightStandard));
        //第五个点
        path.lineTo(MyUtils.dip2px(context,301.96f*widthStandard), MyUtils.dip2px(context,213f*heightStandard));
        //第六个点
        path.lineTo(MyUtils.dip2px(context,144.98f*widthStandard), MyUtils.dip2px(context,369.98f*heightStandard));
        //第二个点
        path.lineTo(MyUtils.dip2px(context,0), MyUtils.dip2px(context,225.01f*heightStandard));
        //闭合路径，即连接第三和第一点
        path.close();
        path.addRect(4,0,4,4, Path.Direction.CCW);
        // Clipping before painting keeps the score and label inside the diamond.
        canvas.clipPath(path);
        canvas.drawPath(path, paint);

        paint.setColor(Color.WHITE);

        paint.setTextSize(MyUtils.dip2px(context, 15));
        paint.setTextAlign(Paint.Align.LEFT);
        // decodeInt gives the integer stored under hiScore. This position uses fixed design
        // numbers without the scale factors, unlike the label drawn below.
        canvas.drawText(String.valueOf(mmkv.decodeInt("hiScore")), MyUtils.dip2px(context, 145.35f),
                MyUtils.dip2px(context, 180f), paint);
        // The label's position is scaled like the outline, so it moves with the screen size.
        canvas.drawText("潮嗨积分", MyUtils.dip2px(context, 115.35f*widthStandard),
                MyUtils.dip2px(context, 226.47f*heightStandard), paint);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                //使用Path computeBounds 计算出矩形边界
                RectF r = new RectF();
                // The region is built from this path's bounds, so it covers the pixels of the
                // diamond.
                path.computeBounds(r, true);
                Region region = new Region();
                region.setPath(path, new Region((int) r.left, (int) r.top,
                        (int) r.right, (int) r.bottom));
                // A down inside the diamond goes to View's handling; a down outside returns false
                // and the gesture passes on.
                if (region.contains((int) event.getX(), (int) event.getY())) {
                    result = super.onTouchEvent(event);
                } else {
                    result = false;

                }
            }
            break;
            default:
                // Every other action goes to View, which sees it only after a down was accepted.
                result = super.onTouchEvent(event);
        }

        return result;

    }
}
