/*
 * Draws a dark blue four-sided tile against the left edge of the view, with white label text and
 * an icon inside, and accepts only presses that fall within it. onDraw stores a fresh Path in the
 * path field and fills it via Personalhomepage. onTouchEvent builds a Region from that stored path
 * to hit-test presses. Interior points come from a 375 by 812 dp design grid scaled by dx and dy.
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

public class MineView7 extends View {
    private Paint paint = new Paint();
    /**
     * Set only in onDraw and read in onTouchEvent, so touches are tested against the last outline
     * that was drawn.
     */
    private Path path = null;
    private Context context;

    public MineView7(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MineView7(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path1 = new Path();
        path = path1;
        Personalhomepage(canvas, path1);
    }

    protected void Personalhomepage(Canvas canvas, Path path1) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        float density = metrics.density;
        int densityDpi = metrics.densityDpi;
        // For example, a 1440 px screen at density 3.5 gives widthdp 411 after truncation, so dx =
        // 411/375 ≈ 1.096.
        int widthdp = (int) (width / density);
        int heightdp = (int) (height / density);
        float dx = widthdp / 375f;
        float dy = heightdp / 812f;
        // A reset path has no moveTo, so the first lineTo begins at the view origin.
        path1.reset();
        //个人主页。
        paint.setColor(Color.parseColor("#4E5D8A"));
        path1.lineTo(MyUtils.dip2px(context, 0), MyUtils.dip2px(context, 525.06f * dy));
        // getHeight() is already in pixels and is not scaled, so this vertex sits on the view's
        // bottom edge on any screen.
        path1.lineTo(MyUtils.dip2px(context, 0), getHeight());
        path1.lineTo(MyUtils.dip2px(context, 198.3f * dx), MyUtils.dip2px(context, 635.17f * dy));
        path1.lineTo(MyUtils.dip2px(context, 44.15f * dx), MyUtils.dip2px(context, 481.02f * dy));
        path1.lineTo(MyUtils.dip2px(context, 0), MyUtils.dip2px(context, 525.06f * dy));
        path1.addRect(4f, 0.0f, 4f, 4f, Path.Direction.CCW);
        path1.close();
        // Clipping first also cuts the label and icon that follow down to the tile.
        canvas.clipPath(path1);
        canvas.drawPath(path1, paint);

        paint.setColor(Color.WHITE);
        paint.setTextSize(MyUtils.dip2px(context, 15));
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("个人主页", MyUtils.dip2px(context, 40.6f * dx), MyUtils.dip2px(context, 677.63f * dy), paint);
        Bitmap mybitmap = MyUtils.getResourcesBitmap(context, R.mipmap.ic_personal_homepage);
        canvas.drawBitmap(mybitmap, MyUtils.dip2px(context, 58.6f * dx), MyUtils.dip2px(context, 617.63f * dy), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // event.ACTION_DOWN reads the same static constant through the instance. Actions other
        // than the press skip the hit test.
        if (event.getAction() != event.ACTION_DOWN) {
            return super.onTouchEvent(event);
        }
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);

        Region region = new Region();
        // The path's bounds, cast to int, serve as the clip for the Region.
        region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));

        if (region.contains((int) event.getX(), (int) event.getY())) {
            return super.onTouchEvent(event);
        } else {
            // A press outside the tile returns false and is left for other views.
            return false;
        }
    }
}
