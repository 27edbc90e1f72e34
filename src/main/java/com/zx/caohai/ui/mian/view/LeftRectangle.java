/*
 * Fills the upper-left half of the view, the triangle through its top-left, bottom-left and
 * top-right corners, with a dark colour, and shows the part of the ic_home_club bitmap that falls
 * inside it.
 */
package com.zx.caohai.ui.mian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zx.caohai.R;
import com.zx.tidalseamodule.common.utils.MyUtils;

public class LeftRectangle extends View {
    private Paint paint = new Paint();
    private Context context;
    public LeftRectangle(Context context) {
        super(context);
        this.context = context;
    }
    public LeftRectangle(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // A new Path begins at the origin, so the first lineTo draws the left edge down from the
        // top-left corner.
        Path p = new Path();
        paint.setColor(Color.parseColor("#22224A"));//色值
        //第一个点
        p.lineTo(0,getHeight());
        //第二个点
        p.lineTo(getWidth(),0);
        //第三个点
        p.lineTo(0,0);
        //闭合路径，即连接第三和第一点
        p.close();
        canvas.drawPath(p, paint);
        //裁切，即剩余区域为这个形状
        canvas.clipPath(p);
        // This is drawn after clipPath, so only the part of the bitmap inside the triangle
        // appears; x is 0 and y is MyUtils.dip2px(context,157).
        canvas.drawBitmap(MyUtils.getResourcesBitmap(context,R.mipmap.ic_home_club),0,
               MyUtils.dip2px(context,157),paint);
    }
}
