// Stand-in for UpdateAppUtils (update.UpdateAppUtils): keeps the update's url, title, content,
// configs and listeners, and update() opens UpdateAppActivity, the update dialog. Downloading and
// installing the APK is the device's part: the dialog's update button only gives a download notice.
package update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import listener.OnInitUiListener;
import listener.UpdateDownloadListener;
import model.UiConfig;
import model.UpdateConfig;

public class UpdateAppUtils {

    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    String apkUrl = "";
    CharSequence updateTitle = "版本更新啦！";
    CharSequence updateContent = "";
    UpdateConfig updateConfig = new UpdateConfig();
    UiConfig uiConfig = new UiConfig();
    OnInitUiListener onInitUiListener;
    UpdateDownloadListener updateDownloadListener;

    private UpdateAppUtils() {
    }

    public static void init(Context context) {
        UpdateAppUtils.context = context.getApplicationContext();
    }

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(CharSequence title) {
        this.updateTitle = title;
        return this;
    }

    public UpdateAppUtils updateContent(CharSequence content) {
        this.updateContent = content;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig config) {
        this.updateConfig = config;
        return this;
    }

    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        this.uiConfig = uiConfig;
        return this;
    }

    public UpdateAppUtils setOnInitUiListener(OnInitUiListener listener) {
        this.onInitUiListener = listener;
        return this;
    }

    public UpdateAppUtils setUpdateDownloadListener(UpdateDownloadListener listener) {
        this.updateDownloadListener = listener;
        return this;
    }

    public void update() {
        Context ctx = context != null ? context : currentApplication();
        ctx.startActivity(new Intent(ctx, UpdateAppActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The library finds the application itself when init() was not called. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("UpdateAppUtils.init(context) was not called", e);
        }
    }
}
