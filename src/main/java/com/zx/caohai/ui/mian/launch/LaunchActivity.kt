/*
 * Runs the launch screen. It sets up the MMKV store and asks the presenter for the launch guide.
 * On success it shows the guide's banner as an image or a video, with a skip button that counts
 * down the guide's play time. When the countdown ends, it checks a fixed set of runtime
 * permissions through EasyPermissions and opens the main screen if they are held; otherwise it
 * requests them. Pressing skip leaves at once without the permission step, and onDestroy stops the
 * timer and releases video players.
 */
package com.zx.caohai.ui.mian.launch

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.allen.library.SuperButton
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.tencent.mmkv.MMKV
import com.zx.caohai.R
import com.zx.caohai.ui.mian.MainPresenter
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.mian.launch.FindGuide

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class LaunchActivity : BaseActivity<MainPresenter>(), EasyPermissions.PermissionCallbacks, BaseContract.BaseView {

    /**
     * Created only when the guide arrives in IsSuccess, so it stays null if the request fails. It
     * is kept here so that exit paths and onDestroy can cancel it before its onFinish fires.
     */
    private var countDownTimer: CountDownTimer? = null
    var second = 5
    override fun rootView(): Int {
        return R.layout.activity_advertising
    }

    override fun init() {
        // MMKV must be initialized before any instance is opened; the root directory sits under
        // the app's private files folder.
        val rootDir = MMKV.initialize(filesDir.getAbsolutePath() + "/mmkv_user")
        println("mmkv root: $rootDir")
        checkNotNull(rootDir) { "You should Call MMKV.initialize() first." }
        // Multi-process mode lets other processes of the app open the same store.
        MMKV.mmkvWithID("mmkv_user", MMKV.MULTI_PROCESS_MODE)

        // The reply arrives in IsSuccess with flag 1, or in showError; until then only the skip
        // button moves the user on.
        presenter.getFindGuide()

        isNotificationEnabled(this)


    }

    override fun getPresenter(): MainPresenter {
        return MainPresenter()
    }

    override fun initListener() {
        // Skip goes straight to the main screen and does not pass through requirePermission.
        findViewById<SuperButton>(R.id.stb_view).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                enterHomeActivity()
            }
        })

    }

    /**
     * Skip, the end of the countdown and the permission callbacks all end here, so MainActivity
     * opens once; this screen then closes and Back does not return to it.
     */
    private fun enterHomeActivity() {
        if (isFinishing) return
        countDownTimer?.cancel()
        ARouter.getInstance().build("/ui/mian/mainActivity").navigation()
        removeActivity()
    }

    /**
     * 请求权限
     */
    @AfterPermissionGranted(1)
    fun requirePermission() {

        //检查是否获取该权限
        var perms = arrayOf<String>()
        // On Android 10 and later the list adds ACCESS_BACKGROUND_LOCATION, which exists only from
        // that level, and CAMERA; older devices are asked for the other eight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            perms = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else {
            perms = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }

        // If every permission is already held, the app moves on at once. Otherwise request code 1
        // ties the answer to the @AfterPermissionGranted(1) annotation, so EasyPermissions calls
        // this method again once all are granted; the isFinishing check in enterHomeActivity then
        // stops a second navigation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (EasyPermissions.hasPermissions(this, *perms)) {
                enterHomeActivity()
            } else {
                EasyPermissions.requestPermissions(this, "需要权限", 1, *perms)
            }
        } else {
            if (EasyPermissions.hasPermissions(this, *perms)) {
                enterHomeActivity()
            } else {
                EasyPermissions.requestPermissions(this, "需要权限", 1, *perms)
            }
        }
    }

    /**
     * EasyPermissions calls this with the granted subset whenever it is non-empty, so granting
     * even one permission leaves the screen.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        enterHomeActivity()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        //用户选择了拒绝了权限，将永远不会提示权限，如果需要需跳转到设置里面才能设置权限
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .setTitle("权限已经被您拒绝")
                .setRationale("如果不打开权限则无法使用该功能,点击确定去打开权限")
                .setRequestCode(10001)
                .build()
                .show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which dispatches it to the callbacks above and to
        // the annotated requirePermission.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancelling here keeps onFinish from calling requirePermission on a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        // Frees any player started for a type 2 guide.
        GSYVideoManager.releaseAllVideos()
    }

    override fun complete(flag: Int) {

    }

    override fun IsSuccess(flag: Int, data: Any?) {
        dialog.dismiss()

        // Flag 1 is the guide reply; other flags are ignored here.
        if (flag == 1) {
            val findGuide = data as FindGuide
            // playTime is in seconds: 5 gives a 5,000 ms timer ticking each second, and integer
            // division turns 4,300 ms left into a "跳过4s" label.
            countDownTimer = object : CountDownTimer((findGuide.playTime * 1000).toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    findViewById<SuperButton>(R.id.stb_view).setText("跳过" + millisUntilFinished / 1000 + "s")
                }

                override fun onFinish() {
                    // When the countdown ends, the permission check decides whether the main
                    // screen opens now or after the user answers.
                    requirePermission()
                    countDownTimer!!.cancel()
                }
            }.start()

            // The image is shown by default, so any type other than 2 ends up displaying
            // bannerCover as a picture.
            findViewById<ImageView>(R.id.ic_advertising).visibility = View.VISIBLE
            findViewById<LaunchControlVideo>(R.id.launch_video).visibility = View.GONE
            Glide.with(this)
                .load(findGuide.bannerCover)
                .into(findViewById<ImageView>(R.id.ic_advertising))
            when (findGuide.type) {
                1 -> {
                    findViewById<ImageView>(R.id.ic_advertising).visibility = View.VISIBLE
                    findViewById<LaunchControlVideo>(R.id.launch_video).visibility = View.GONE
                    Glide.with(this)
                        .load(findGuide.bannerCover)
                        .into(findViewById<ImageView>(R.id.ic_advertising))
                }
                // Type 2 treats bannerCover as a video source, hides the image and plays it in the
                // LaunchControlVideo view.
                2 -> {
                    findViewById<ImageView>(R.id.ic_advertising).visibility = View.GONE
                    findViewById<LaunchControlVideo>(R.id.launch_video).visibility = View.VISIBLE
                    GSYVideoManager.instance().enableRawPlay(this);
                    GSYVideoType.setShowType(4);
                    findViewById<LaunchControlVideo>(R.id.launch_video).setUp(
                        findGuide.bannerCover,
                        true,
                        ""
                    )
                    findViewById<LaunchControlVideo>(R.id.launch_video).setGSYVideoProgressListener(object : GSYVideoProgressListener {
                        override fun onProgress(
                            progress: Int,
                            secProgress: Int,
                            currentPosition: Int,
                            duration: Int
                        ) {

                        }
                    })

                    findViewById<LaunchControlVideo>(R.id.launch_video).startPlayLogic()
                }
            }
        }

    }

    /**
     * After an error no timer starts, so only skip leaves this screen.
     */
    override fun showError(flag: Int, e: Throwable) {
        dialog.dismiss()

    }

    /**
     * Reads the notification app-op by calling AppOpsManager's checkOpNoThrow through reflection,
     * using its OP_POST_NOTIFICATION field. It returns true only when the result is MODE_ALLOWED.
     */
    private fun isNotificationEnabled(context: Context): Boolean {
        val CHECK_OP_NO_THROW = "checkOpNoThrow"
        val OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION"
        val mAppOps: AppOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val appInfo = context.getApplicationInfo()
        val pkg = context.applicationContext.packageName
        val uid = appInfo.uid
        var appOpsClass: Class<*>? = null
        try {
            appOpsClass = Class.forName(AppOpsManager::class.java.name)
            val checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String::class.java)
            val opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION)
            // The field is static, so the argument passed to get is not used.
            val value = opPostNotificationValue.get(Int::class.java) as Int
            return checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) as Int == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Any reflection failure, such as a missing method or field, ends here with false.
        return false
    }
}
