// Stand-in for UpdateAppUtils' model.UpdateConfig: the settings of one update (force, where the
// APK would be saved, how it is downloaded).
package model;

public class UpdateConfig {

    private boolean force;
    private boolean checkWifi;
    private boolean needCheckMd5;
    private boolean showNotification = true;
    private int notifyImgRes;
    private String apkSavePath = "";
    private String apkSaveName = "";
    private int downloadBy = 0x101;
    private boolean aDCancelable;

    public boolean isForce() { return force; }
    public void setForce(boolean force) { this.force = force; }

    public boolean isCheckWifi() { return checkWifi; }
    public void setCheckWifi(boolean checkWifi) { this.checkWifi = checkWifi; }

    public boolean isNeedCheckMd5() { return needCheckMd5; }
    public void setNeedCheckMd5(boolean needCheckMd5) { this.needCheckMd5 = needCheckMd5; }

    public boolean isShowNotification() { return showNotification; }
    public void setShowNotification(boolean showNotification) { this.showNotification = showNotification; }

    public int getNotifyImgRes() { return notifyImgRes; }
    public void setNotifyImgRes(int notifyImgRes) { this.notifyImgRes = notifyImgRes; }

    public String getApkSavePath() { return apkSavePath; }
    public void setApkSavePath(String apkSavePath) { this.apkSavePath = apkSavePath; }

    public String getApkSaveName() { return apkSaveName; }
    public void setApkSaveName(String apkSaveName) { this.apkSaveName = apkSaveName; }

    public int getDownloadBy() { return downloadBy; }
    public void setDownloadBy(int downloadBy) { this.downloadBy = downloadBy; }

    /** Whether the update dialog closes on a touch outside it. */
    public boolean isADCancelable() { return aDCancelable; }
    public void setADCancelable(boolean aDCancelable) { this.aDCancelable = aDCancelable; }
}
