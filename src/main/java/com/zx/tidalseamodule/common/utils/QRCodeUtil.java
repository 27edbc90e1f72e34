/*
 * Renders a string as a QR code bitmap with zxing, optionally stamping a logo in its center. The
 * short overload supplies UTF-8, error correction H, margin 2 and black on white, then delegates
 * to the full overload. That overload rejects empty content and negative sizes, adds only the
 * non-empty encode hints, encodes to a BitMatrix, copies each module as one of two colors into an
 * ARGB_8888 bitmap, and passes the result to addLogo when a logo is given. A WriterException
 * yields null instead of propagating.
 */
package com.zx.tidalseamodule.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {
    /**
     * 创建二维码位图 (支持自定义配置和自定义样式)
     * @param content 字符串内容
     * @param width 位图宽度,要求>=0
     * @param height 位图高度,要求>=0
     * @param logo logo位图,可以为null
     * @param logoPercent logo所占百分比,范围(0-1)
     * @return
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height,
                                            Bitmap logo, float logoPercent) {
        // H is zxing's highest error correction level, leaving the most room for a center logo to
        // hide modules without breaking scanning.
        return createQRCodeBitmap(content,width,height,"UTF-8",
                "H","2", Color.BLACK,Color.WHITE,
                logo,logoPercent);
    }

    /**
     * 创建二维码位图 (支持自定义配置和自定义样式)
     * @param content 字符串内容
     * @param width 位图宽度,要求>=0
     * @param height 位图高度,要求>=0
     * @param character_set 字符集/字符转码格式 (支持格式:{@link CharacterSetECI })，传null时，zxing源码默认使用 "ISO-8859-1"
     * @param error_correction 容错级别 (支持级别:{@link ErrorCorrectionLevel })，传null时，zxing源码默认使用 "L"
     * @param margin 空白边距 (可修改，要求:整型且>=0), 传null时，zxing源码默认使用"4"。
     * @param color_black 黑色色块的自定义颜色值
     * @param color_white 白色色块的自定义颜色值
     * @param logo logo位图,可以为null
     * @param logoPercent logo所占百分比,范围(0-1)
     * @return
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String character_set, String error_correction, String margin, int color_black, int color_white, Bitmap logo,float logoPercent) {

        /** 1.参数合法性判断 */
        if (TextUtils.isEmpty(content)) { // 字符串内容判空
            return null;
        }

        // Negative sizes are stopped here before they reach the encoder or the pixel array size.
        if (width < 0 || height < 0) { // 宽和高都需要>=0
            return null;
        }

        try {
            /** 2.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();

            if (!TextUtils.isEmpty(character_set)) {
                hst.put(EncodeHintType.CHARACTER_SET, character_set); // 字符转码格式设置
            }

            if (!TextUtils.isEmpty(error_correction)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, error_correction); // 容错级别设置
            }

            // zxing parses the margin with Integer.parseInt, so a non-numeric string throws
            // NumberFormatException, which this method does not catch.
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin); // 空白边距设置
            }

            /** 3.生成二维码相关矩阵对象 */
            QRCodeWriter writer = new QRCodeWriter(); // 需要引入core包
            // zxing scales the modules by a whole-number factor and centers them inside the
            // requested width and height, padding the rest as blank.
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hst);

            /** 4.生成二维码bitmap数组 */
            int[] pixels = new int[width * height];
            // Pixels are stored row-major at index y*width+x, matching the stride width given to
            // setPixels; on a 200-wide bitmap, point (3,2) lands at index 403.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = color_black; // 自定义颜色
                    } else {
                        pixels[y * width + x] = color_white;
                    }
                }
            }

            /** 5.生成二维码 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            /** 6.二维码logo添加 */
            if (logo != null) {
                // addLogo draws onto a new bitmap, so the plain code bitmap is replaced by that
                // copy.
                bitmap = addLogo(bitmap, logo,logoPercent);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }
    /**
     * 在二维码中间添加图片
     * @param bitmapQR
     * @param logo
     * @return
     */
    private static Bitmap addLogo(Bitmap bitmapQR, Bitmap logo,float logoPercent) {
        if (bitmapQR == null) {
            return null;
        }
        if (logo == null) {
            return bitmapQR;
        }
        //确保百分比的合理
        if(logoPercent < 0 || logoPercent > 1){
            // Out-of-range percentages fall back to 0.2, a logo one fifth of the code's width and
            // height.
            logoPercent = 0.2f;
        }
        //获取logo位图的宽和高
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        //获取二维码位图的宽和高
        int bitmapWidth = bitmapQR.getWidth();
        int bitmapHeight = bitmapQR.getHeight();
        //创建二维码位图
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //将二维码位图添加进画布
        canvas.drawBitmap(bitmapQR, 0, 0, null);
        //计算logo所占的比例,最后更改Matrix的缩放值会用到
        float mScaleW = (bitmapWidth * logoPercent) / logoWidth;
        float mScaleH = (bitmapHeight * logoPercent) / logoHeight;
        // Scaling about the bitmap center, then drawing the logo centered at its own size, keeps
        // it centered after scaling; width and height scale separately, so a logo whose aspect
        // ratio differs from the code's is stretched.
        canvas.scale(mScaleW, mScaleH, bitmapWidth / 2, bitmapHeight / 2);
        //将logo位图添加进画布中心
        canvas.drawBitmap(logo, bitmapWidth/2 - logoWidth/2, bitmapHeight/2 - logoHeight/2, null);
        return bitmap;
    }

}
