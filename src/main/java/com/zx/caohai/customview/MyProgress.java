/*
 * Draws a horizontal slider with a draggable round thumb over five evenly spaced ticks labelled 1
 * to 5, and snaps the thumb to the nearest tick on release. Touch handling updates the thumb's x
 * position and the selected index, then requests a redraw. onDraw reads those fields back to paint
 * the track, the filled part, the thumb and its label. A single Paint is reused, so each drawing
 * step sets the colour, stroke and style it needs before drawing.
 */
package com.zx.caohai.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zx.tidalseamodule.common.utils.MLog;

public class MyProgress extends View {
    private Paint paint;

    /**
     * Label drawn inside the thumb; it starts as "1" to match the thumb's starting position at
     * tick zero.
     */
    private String up_text="1";
    /**
     * Used both as the thumb's radius and as the vertical unit that places the track, the ticks
     * and the tick labels in rows.
     */
    private float radius=28;

    /**
     * Horizontal centre of the thumb in pixels, kept between 0 and the view width.
     */
    private float x=0;
    private float  y;

    /**
     * Zero-based index of the tick the thumb last snapped to.
     */
    private int number=0;

    public MyProgress(Context context) {
        super(context);
        init();
    }

    public MyProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Returns the tick's visible label rather than its index, so a thumb at the first tick gives
     * 1.
     */
    public int getNumber() {
        return number+1;
    }

    private void init(){
        paint=new Paint();


    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画线一
        paint.setColor(Color.parseColor("#E0E0E0"));
        paint.setStrokeWidth(10);
        // The grey track spans the full width at y = radius, so it passes through the thumb's
        // centre.
        canvas.drawLine(0,radius,getWidth(),radius,paint);
        //画线二
        paint.setColor(Color.parseColor("#FE9870"));
        // The orange line covers only the part to the left of the thumb, which shows progress.
        canvas.drawLine(0,radius,x,radius,paint);
        //画圆一
        paint.setColor(Color.parseColor("#E0E0E0"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        canvas.drawCircle(x,radius,radius,paint);
        //画圆二
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.FILL);
        // The white fill is one pixel smaller than the grey outline, so a thin ring stays visible
        // around the thumb.
        canvas.drawCircle(x,radius,radius-1,paint);

        //绘制文字1
        paint.setTextSize(30);
        paint.setColor(Color.parseColor("#E0E0E0"));
        float up_text_width=paint.measureText(up_text);
        // The text is centred on x by subtracting half of its measured width.
        canvas.drawText(up_text,x-(up_text_width/2) ,(radius+up_text_width-2),paint);


        // Integer division; the five ticks sit at 0, unit, 2·unit, 3·unit and 4·unit.
        int unit=getWidth()/4;
        //刻度线绘制样式
        paint.setStrokeWidth(4);
        //绘制刻度线
        canvas.drawLine(0,radius*3,0,radius*4,paint);
        canvas.drawLine(unit,radius*3,unit,radius*4,paint);
        canvas.drawLine(unit*2,radius*3,unit*2,radius*4,paint);
        canvas.drawLine(unit*3,radius*3,unit*3,radius*4,paint);
        canvas.drawLine(unit*4,radius*3,unit*4,radius*4,paint);


        //绘制下刻度文字
        canvas.drawText(String.valueOf(1),0-(up_text_width/2),(radius*5+up_text_width-2),paint);
        canvas.drawText(String.valueOf(2),unit-(up_text_width/2),(radius*5+up_text_width-2),paint);
        canvas.drawText(String.valueOf(3),unit*2-(up_text_width/2),(radius*5+up_text_width-2),paint);
        canvas.drawText(String.valueOf(4),unit*3-(up_text_width/2),(radius*5+up_text_width-2),paint);
        canvas.drawText(String.valueOf(5),unit*4-(up_text_width/2),(radius*5+up_text_width-2),paint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:
                // The thumb follows the finger but is clamped to the view, so dragging past either
                // edge stops at 0 or the width.
                x=Math.max(0f,Math.min(event.getX(),getWidth()));
                y=event.getY();

                MLog.e("123x",String.valueOf(x));
                MLog.e("123",String.valueOf(x));
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                int unit=getWidth()/4;
                     // Rounds to the nearest tick: with width 400, unit 100 and x 160, this gives
                     // 1.6 + 0.5 = 2.1, so number is 2, the label becomes "3" and x snaps to 200.
                     number = (int) ((x/unit+0.5));

                up_text=String.valueOf(number+1);

                x=number*unit;

              postInvalidate();
                break;
            default:
                break;
        }

        // Returning true for every event, ACTION_DOWN included, lets the view keep getting the
        // MOVE and UP events of the gesture.
        return true;
    }

}
