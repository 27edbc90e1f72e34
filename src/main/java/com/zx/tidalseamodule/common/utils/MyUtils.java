/*
 * Static helpers that each stand alone: status bar styling, unit and size formatting, version and
 * process lookups, comma-list conversion, Gson parsing, bitmap download, capture, compression and
 * saving, date parsing, asset reading and video thumbnails. The only shared state is isAndroidQ,
 * computed once when the class loads. Several helpers reach the application through
 * TidalSeaApp.Companion instead of a passed Context. Where a helper catches a failure, it prints
 * the stack trace and returns a fallback such as null, 0 or an empty string.
 */
package com.zx.tidalseamodule.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zx.tidalseamodule.TidalSeaApp;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.FutureTask;

/**
 * 常用工具
 */
public class MyUtils {

    /** Android 10 及以上 */
    public static final boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    /**
     * 状态栏白底, dark 为 true 时状态栏文字图标为深色
     */
    public static void setStatusBarColor(Activity activity, boolean dark) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds,
        // so this flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        // The light-status-bar flag exists from API 23; below that, only the white background is
        // applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // Only the one bit is changed, so other system UI flags already set on the decor view
            // are kept.
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to nearest, e.g. 10 dp at density
        // 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 进程号对应的进程名, 读不到时为 null
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // /proc/<pid>/cmdline holds the process name followed by NUL bytes.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/cmdline")));
            String processName = reader.readLine();
            if (processName != null) {
                processName = processName.trim();
                // Cuts at the first NUL, e.g. "app:push\0\0" becomes "app:push".
                int end = processName.indexOf('\0');
                if (end >= 0) {
                    processName = processName.substring(0, end);
                }
            }
            // Returning inside try still runs finally, so the reader is closed on success too; an
            // empty file gives null.
            return processName;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 当前应用的版本号
     */
    public static int getVersionCode(Context context) {
        try {
            // versionCode is the int field; when the package lookup fails, the result is 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 当前应用的版本名
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 同一个 Toast 显示, 新的文字替换正在显示的
     */
    public static void showSingleToast(String msg) {
        TidalSeaApp.Companion.showToast(msg);
    }

    /**
     * 逗号分隔的字符串转为列表(可修改)
     */
    public static List<String> stringToList(String strs) {
        if (strs == null) {
            return new ArrayList<>();
        }
        // split drops trailing empty pieces but keeps inner ones, e.g. "a,,b," gives [a, , b]; the
        // ArrayList copy makes the result resizable, unlike Arrays.asList.
        return new ArrayList<>(Arrays.asList(strs.split(",")));
    }

    /**
     * 列表用逗号拼接为字符串
     */
    public static String listToString(List<?> list) {
        StringBuilder sb = new StringBuilder();
        // Separators go before every element but the first, so an empty list yields an empty
        // string and a null element prints as "null".
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        // Creates a new Gson each call; a null json returns null, and malformed JSON throws
        // instead of being caught here.
        return new Gson().fromJson(json, classOfT);
    }

    /**
     * 网络图片地址转为 Bitmap, 下载在子线程进行, 失败时为 null
     */
    public static Bitmap stringToBitmap(final String url) {
        // The task opens the connection with 10 s connect and read timeouts and decodes the
        // stream; decodeStream returns null for data it cannot decode.
        FutureTask<Bitmap> task = new FutureTask<>(() -> {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream is = conn.getInputStream()) {
                return BitmapFactory.decodeStream(is);
            } finally {
                conn.disconnect();
            }
        });
        // get blocks the calling thread until the download thread finishes; the separate thread
        // keeps the network I/O itself off the caller.
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 把 View 画成 Bitmap; 还未布局的 View 先按内容测量布局, 没有大小时为 null
     */
    public static Bitmap createBitmap(View view) {
        // A view that is not laid out is measured UNSPECIFIED, i.e. at the size its content wants,
        // then laid out at 0,0 with that size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // A size still zero after measuring gives null instead of the exception
        // Bitmap.createBitmap throws for zero width or height.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Bitmap 存为缓存目录下的 jpg 文件
     */
    public static File BitmaptoFile(Bitmap bitmap) {
        // Named by the current milliseconds, so two calls in the same millisecond write the same
        // file; on an IOException, the file is still returned.
        File file = new File(TidalSeaApp.Companion.getAppContext().getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Bitmap 压缩为不超过 maxKb 的 jpg 字节(微信缩略图限 32K)
     */
    public static byte[] bmpToByteArray(Bitmap bmp, int maxKb) {
        Bitmap bitmap = bmp;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        // Each pass clears the buffer and re-encodes. Quality first falls 100, 90, ... 10; after
        // that, the bitmap is halved in both dimensions at quality 10 until the bytes fit. For
        // example, maxKb 32 stops at the first encoding of at most 32768 bytes.
        while (output.size() > maxKb * 1024) {
            output.reset();
            if (quality > 10) {
                quality -= 10;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 2), Math.max(1, bitmap.getHeight() / 2), true);
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        return output.toByteArray();
    }

    /**
     * 微信请求的唯一标识
     */
    public static String buildTransaction(String type) {
        // Appends the current milliseconds to type, e.g. "img" at millisecond 123 gives "img123";
        // a null type yields the bare number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 字节数转为 B/KB/MB/GB 文字
     */
    public static String byteToString(long size) {
        DecimalFormat format = new DecimalFormat("#.##");
        // Thresholds are 1024, 1024² and 1024³; the #.## pattern keeps at most two decimals and
        // drops trailing zeros, e.g. 1536 gives 1.5KB and 1048576 gives 1MB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static String dateToString(Date date, String pattern) {
        // A new SimpleDateFormat each call means no formatter instance is shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为毫秒数, 不能解析时为 0
     */
    public static long getToLong(String time) {
        try {
            // Parses in the device's default time zone; a null or malformed string is caught and
            // gives 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 读取 assets 下的文件为字符串
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            // readLine strips line breaks, so a multi-line file comes back joined into one line.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 图片保存到相册
     */
    public static void saveMyBitmap(Context context, Bitmap bitmap) {
        // insertImage returns null when the insert fails, which picks the failure toast.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), null);
        TidalSeaApp.Companion.showToast(uri != null ? "保存成功" : "保存失败");
    }

    public static Bitmap getResourcesBitmap(Context context, int resId) {
        // decodeResource returns null for a resource it cannot decode as a bitmap.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 视频(本地路径或网络地址)第一帧缩略图
     */
    public static Bitmap createVideoThumbnail(String path, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Any path starting with http, https included, uses the overload with a header map,
            // which takes a remote URL.
            if (path.startsWith("http")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            // A negative time leaves the choice of frame to the retriever.
            bitmap = retriever.getFrameAtTime(-1);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // release runs in finally, so the retriever is freed even when setting the source
                // fails.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null) {
            // extractThumbnail centre-crops to width by height, and OPTIONS_RECYCLE_INPUT recycles
            // the full-size frame afterwards.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * Glide 通用加载选项
     */
    public static RequestOptions MyOptions() {
        // Returns a new options object each call, set only to centerCrop.
        return new RequestOptions().centerCrop();
    }
}
