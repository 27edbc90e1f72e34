/*
 * Draws a cyan diamond-shaped tile with white label text and an icon inside it, and reacts only to
 * presses within the tile. onDraw stores a new Path in the path field and hands it to Mywallet to
 * fill and clip to. onTouchEvent later hit-tests each press against a Region built from that
 * stored path.
 */
package com.zx.caohai.ui.mine.view;

import android.content.Context;
import android.graphics.Bitmap;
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

public class MineView6 extends View {
    private Paint paint=new Paint();
    /**
     * Assigned only in onDraw and read by onTouchEvent, so hit-testing relies on the view having
     * been drawn at least once.
     */
    private Path path=null;
    private Context context;

    public MineView6(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context=context;
    }

    public MineView6(Context context){
        super(context);
        this.context=context;
    }
    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        Path path1= new Path();
        path=path1;
        Mywallet(canvas,path1);
    }
    /**
     * Each design point on a 375 by 812 dp grid is multiplied by dx or dy and then passed through
     * MyUtils.dip2px, so the tile keeps its place relative to the screen size.
     */
    protected void Mywallet(Canvas canvas, Path path1){
        WindowManager wm=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics=new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        int width=metrics.widthPixels;
        int height = metrics.heightPixels;
        float density=metrics.density;
        int densityDpi = metrics.densityDpi;
        // Screen size in dp, truncated to int. For example, a 1080 px wide screen at density 3
        // gives widthdp 360, so dx = 360/375 = 0.96 and design x 49 becomes 47.04.
        int widthdp=(int)(width/density);
        int heightdp=(int)(height/density);
        float dx=widthdp/375f;
        float dy=heightdp/812f;

        // With no moveTo before it, the first lineTo starts from (0,0), the view's top-left
        // corner.
        path1.reset();
        //我的钱包。
        paint.setColor(Color.parseColor("#31C8DC"));
        path1.lineTo(MyUtils.dip2px(context,49f*dx),MyUtils.dip2px(context,476.15f*dy));
        path1.lineTo(MyUtils.dip2px(context,203.15f*dx),MyUtils.dip2px(context,322*dy));
        path1.lineTo(MyUtils.dip2px(context,357.3f*dx),MyUtils.dip2px(context,476.15f*dy));
        path1.lineTo(MyUtils.dip2px(context,203.15f*dx),MyUtils.dip2px(context,630.3f*dy));
        path1.lineTo(MyUtils.dip2px(context,49f*dx),MyUtils.dip2px(context,476.15f*dy));
        path1.lineTo(MyUtils.dip2px(context,49f*dx),MyUtils.dip2px(context,476.15f*dy));
        path1.addRect(4f,0.0f,4f,4f,Path.Direction.CCW);
        path1.close();
        // Clipping before drawing confines this fill, and the text and bitmap drawn after it, to
        // the shape.
        canvas.clipPath(path1);
        canvas.drawPath(path1,paint);

        paint.setColor(Color.WHITE);
        paint.setTextSize(MyUtils.dip2px(context,15));
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("我的钱包",MyUtils.dip2px(context,176.94f*dx),MyUtils.dip2px(context,493.15f*dy),paint);
        Bitmap mybitmap= MyUtils.getResourcesBitmap(context, R.mipmap.ic_my_wallet);
        canvas.drawBitmap(mybitmap,MyUtils.dip2px(context,186.94f*dx),MyUtils.dip2px(context,433.15f*dy),paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Only the initial press is tested against the shape; other actions get the default
        // handling.
        if(event.getAction()!= MotionEvent.ACTION_DOWN){
            return super.onTouchEvent(event);
        }
        RectF rectF = new RectF();
        path.computeBounds(rectF,true);

        Region region = new Region();
        // The clip Region is the path's bounds cast to int.
        region.setPath(path,new Region((int)rectF.left,(int) rectF.top,(int) rectF.right,(int) rectF.bottom));

        if(region.contains((int) event.getX(), (int)event.getY())){
            return super.onTouchEvent(event);
        }else {
            // A press outside the shape is left unconsumed, so other views can receive it.
            return false;
        }
    }
}
