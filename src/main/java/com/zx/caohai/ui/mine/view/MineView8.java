/*
 * Draws a grey triangle whose base runs along the view's bottom edge and whose apex sits near
 * mid-screen, with white label text under an icon, and handles only presses inside it. onDraw
 * keeps the new Path in the path field before setup fills and clips to it. onTouchEvent hit-tests
 * presses against a Region made from that same path.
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

public class MineView8 extends View {
    private Paint paint=new Paint();
    /**
     * Assigned in onDraw and read in onTouchEvent, which ties what is drawn to what can be tapped.
     */
    private Path path=null;
    private Context context;

    public MineView8(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context=context;
    }
    public MineView8(Context context){
        super(context);
        this.context=context;
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        Path path1= new Path();
        path=path1;
        setup(canvas,path1);
    }
    protected void setup(Canvas canvas, Path path1){
        WindowManager wm=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics=new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        int width=metrics.widthPixels;
        int height = metrics.heightPixels;
        float density=metrics.density;
        int densityDpi = metrics.densityDpi;
        int widthdp=(int)(width/density);
        int heightdp=(int)(height/density);
        // On a 375 by 812 dp screen, dx and dy are both 1, so the apex lands at exactly (203.15,
        // 639) dp before conversion.
        float dx=widthdp/375f;
        float dy=heightdp/812f;

        // Starting from an empty path, the first lineTo runs from (0,0) because no moveTo precedes
        // it.
        path1.reset();
        //设置。
        paint.setColor(Color.parseColor("#B0B7C5"));
        // Both base corners use getHeight(), the view's pixel height, so the base follows the
        // view's bottom rather than the scaled grid.
        path1.lineTo(MyUtils.dip2px(context,10f*dx),getHeight());
        path1.lineTo(MyUtils.dip2px(context,203.15f*dx),MyUtils.dip2px(context,639f*dy));
        path1.lineTo(MyUtils.dip2px(context,367.3f*dx),getHeight());
        path1.lineTo(MyUtils.dip2px(context,10f*dx),getHeight());
        path1.addRect(4f,0.0f,4f,4f,Path.Direction.CCW);
        path1.close();
        // The clip also limits the text and bitmap drawn below it to the triangle.
        canvas.clipPath(path1);
        canvas.drawPath(path1,paint);

        paint.setColor(Color.WHITE);
        paint.setTextSize(MyUtils.dip2px(context,15));
        paint.setTextAlign(Paint.Align.LEFT);
        // The text baseline y of 747.63 lies below the icon top at 686.58, which puts the label
        // under the icon.
        canvas.drawText("设置",MyUtils.dip2px(context,186.34f*dx),MyUtils.dip2px(context,747.63f*dy),paint);
        Bitmap mybitmap= MyUtils.getResourcesBitmap(context, R.mipmap.ic_setup);
        canvas.drawBitmap(mybitmap,MyUtils.dip2px(context,186.34f*dx),MyUtils.dip2px(context,686.58f*dy),paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Only presses are hit-tested; other actions go straight to the default handling.
        if(event.getAction()!= MotionEvent.ACTION_DOWN){
            return super.onTouchEvent(event);
        }
        RectF rectF = new RectF();
        path.computeBounds(rectF,true);

        Region region = new Region();
        region.setPath(path,new Region((int)rectF.left,(int) rectF.top,(int) rectF.right,(int) rectF.bottom));

        if(region.contains((int) event.getX(), (int)event.getY())){
            return super.onTouchEvent(event);
        }else {
            // Presses outside the triangle return false and stay available to other views.
            return false;
        }
    }
}
