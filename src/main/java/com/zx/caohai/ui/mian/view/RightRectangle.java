/*
 * Paints the lower-right triangle of the view, through its bottom-right, top-right and bottom-left
 * corners, in a light colour, with the ic_home_active bitmap clipped inside it. It accepts a touch
 * only when the touch lands in that triangle. onDraw rebuilds the path field on every pass, and
 * onTouchEvent tests against whatever path the last draw left, so hit testing follows the drawn
 * shape even after a size change.
 */
package com.zx.caohai.ui.mian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zx.caohai.R;
import com.zx.tidalseamodule.common.utils.MyUtils;

public class RightRectangle extends View {
    private Paint paint = new Paint();
    private Context context;
    private Path path;
    public RightRectangle(Context context) {
        super(context);
        this.context = context;
    }
    public RightRectangle(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.parseColor("#BAEFF6"));//色值
        path =new Path();
        path.moveTo(getWidth(),getHeight());
        //第二个点
        path.lineTo(getWidth(),0);
        //第三个点
        path.lineTo(0,getHeight());
        //回到第一个点
        path.lineTo(getWidth(),getHeight());
        //闭合路径

        path.close();
        canvas.drawPath(path, paint);
        //裁切，即剩余区域为这个形状
        canvas.clipPath(path);
        canvas.drawBitmap(MyUtils.getResourcesBitmap(context,R.mipmap.ic_home_active),MyUtils.dip2px(context,102),
                MyUtils.dip2px(context,402),paint);

        // super.onDraw runs after the custom drawing and is still under the triangular clip.
        super.onDraw(canvas);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN is tested. Returning false for a down outside the triangle tells the
        // framework this view does not want the gesture, so the rest of it goes elsewhere and
        // views beneath can take the tap.
        boolean result = false;

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {

                //使用Path computeBounds 计算出矩形边界
                RectF r = new RectF();

                path.computeBounds(r, true);

                Region region = new Region();

                // Region.setPath turns the path into pixels inside the path's bounds cut to ints.
                // For example, in a 400x300 view the bounds are 0,0,400,300; a tap at (390,290) is
                // inside the triangle and one at (10,10) is not.
                region.setPath(path, new Region((int) r.left, (int) r.top,

                        (int) r.right, (int) r.bottom));

                if (region.contains((int) event.getX(), (int) event.getY())) {

                    result = super.onTouchEvent(event);

                } else {

                    result = false;

                }

            }

            break;

            default:

                // Moves, ups and cancels go to View's own handling, and they only reach this view
                // once its down was accepted.
                result = super.onTouchEvent(event);

        }

        return result;

    }
}
