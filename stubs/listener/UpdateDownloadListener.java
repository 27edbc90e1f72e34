// Stand-in for UpdateAppUtils' listener.UpdateDownloadListener: progress of the APK download.
package listener;

public interface UpdateDownloadListener {
    void onStart();

    void onDownload(int progress);

    void onFinish();

    void onError(Throwable e);
}
