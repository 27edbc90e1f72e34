/*
 * Draws a slate-coloured tile against the view's right edge, with white label text and an icon,
 * and accepts only presses inside it. onDraw saves a fresh Path to the path field and passes it to
 * Mymessage to fill and clip. onTouchEvent turns that stored path into a Region to hit-test each
 * press. Interior vertices come from a 375 by 812 dp design grid scaled by dx and dy.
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

public class MineView9 extends View {
    private Paint paint=new Paint();
    /**
     * Shared between onDraw, which assigns it, and onTouchEvent, which hit-tests against it.
     */
    private Path path=null;
    private Context context;

    public MineView9(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context=context;
    }
    public MineView9(Context context){
        super(context);
        this.context=context;
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        Path path1= new Path();
        path=path1;
        Mymessage(canvas,path1);
    }
    protected void Mymessage(Canvas canvas, Path path1){
        WindowManager wm=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics=new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        int width=metrics.widthPixels;
        int height = metrics.heightPixels;
        float density=metrics.density;
        int densityDpi = metrics.densityDpi;
        int widthdp=(int)(width/density);
        int heightdp=(int)(height/density);
        // dx and dy are the ratios of the real dp size to the 375 by 812 design. A 360 dp wide
        // screen gives dx = 0.96, so design x 362 becomes 347.52.
        float dx=widthdp/375f;
        float dy=heightdp/812f;

        path1.reset();
        //我的消息。
        paint.setColor(Color.parseColor("#818AA7"));
        // getWidth() and getHeight() are unscaled pixels, which tie these vertices to the view's
        // right edge and bottom-right corner.
        path1.lineTo(getWidth(),MyUtils.dip2px(context,499f*dy));
        path1.lineTo(MyUtils.dip2px(context,362f*dx),MyUtils.dip2px(context,480.02f*dy));
        path1.lineTo(MyUtils.dip2px(context,207.85f*dx),MyUtils.dip2px(context,634.17f*dy));
        path1.lineTo(getWidth(),getHeight());
        path1.lineTo(getWidth(),MyUtils.dip2px(context,499f*dy));
        path1.addRect(4f,0.0f,4f,4f,Path.Direction.CCW);
        path1.close();
        // Clipping here keeps the label and icon that follow inside the tile.
        canvas.clipPath(path1);
        canvas.drawPath(path1,paint);

        paint.setColor(Color.WHITE);
        paint.setTextSize(MyUtils.dip2px(context,15));
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("我的消息",MyUtils.dip2px(context,290.99f*dx),MyUtils.dip2px(context,677.63f*dy),paint);
        Bitmap mybitmap= MyUtils.getResourcesBitmap(context, R.mipmap.ic_my_message);
        canvas.drawBitmap(mybitmap,MyUtils.dip2px(context,295.99f*dx),MyUtils.dip2px(context,617.63f*dy),paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if(event.getAction()!= MotionEvent.ACTION_DOWN){
            return super.onTouchEvent(event);
        }
        RectF rectF = new RectF();
        path.computeBounds(rectF,true);

        Region region = new Region();
        // The Region is clipped to the path's bounds cast to int before the point test.
        region.setPath(path,new Region((int)rectF.left,(int) rectF.top,(int) rectF.right,(int) rectF.bottom));

        if(region.contains((int) event.getX(), (int)event.getY())){
            return super.onTouchEvent(event);
        }else {
            // A press outside the tile is not consumed, so it can go to other views.
            return false;
        }
    }
}
