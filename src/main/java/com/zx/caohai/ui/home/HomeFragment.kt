/*
 * Home screen with two animated entry views that open club screens through ARouter, or the login
 * screen when mmkv holds no token. On each onResume both entries scale back in and MainPresenter
 * is asked for the latest app version while a progress dialog shows. The presenter answers through
 * IsSuccess or showError, and both dismiss that dialog. For flag 2, a server versionCode above the
 * installed one leads to updateConfig, which configures UpdateAppUtils with a custom layout and
 * starts the update.
 */
package com.zx.caohai.ui.home

import android.content.Context
import android.os.Environment
import android.view.View
import android.view.animation.ScaleAnimation

import com.alibaba.android.arouter.launcher.ARouter
import com.zx.caohai.R
import com.zx.caohai.ui.mian.MainPresenter
import com.zx.tidalseamodule.common.base.BaseFragment
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.mian.AppUpdateRE

import kotlinx.android.synthetic.main.fragmet_home.*

import listener.OnInitUiListener
import listener.UpdateDownloadListener

import model.UiConfig
import model.UpdateConfig

import update.UpdateAppUtils

class HomeFragment : BaseFragment<MainPresenter>(),BaseContract.BaseView {

    override fun rootView(): Int {
        return R.layout.fragmet_home
    }

    override fun init() {

    }

    override fun initListener() {
        // Tapping test shrinks it to nothing, enlarges test1, hides both, then navigates; onResume
        // scales them back to normal size.
        test.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The four-argument ScaleAnimation scales x and y from 1 to 0 around the view's
                // top-left corner.
                var animation: ScaleAnimation = ScaleAnimation(1f,0f,1f,0f)
                animation.duration = 1000
                test.startAnimation(animation)
                test.visibility=View.GONE
        
                // Grows test1 from normal to double size over one second.
                animation = ScaleAnimation(1f,2f,1f,2f)
                animation.duration = 1000
                test1.startAnimation(animation)
                test1.visibility=View.GONE
                // Any stored token string, even an empty one, counts as logged in; only null sends
                // the user to login.
                if (mmkv.decodeString("token") != null) {
                    ARouter.getInstance().build("/ui/home/club/ClubMainActivity")
                        .navigation()
                } else {
                    // The login screen receives type 1.
                    ARouter.getInstance().build("/mian/login/LoginActivity")

                            .withInt("type", 1)
                            .navigation()
                }
            }

        })
        // test1 navigates straight away, without the animations used by test.
        test1.setOnClickListener(object : View.OnClickListener {
            
            override fun onClick(v: View?) {
                if (mmkv.decodeString("token") != null) {
                    ARouter.getInstance().build("/ui/home/club_activities/ClubActivitiesActivity")
                        .navigation()
                } else {
                    ARouter.getInstance().build("/mian/login/LoginActivity")
                        .withInt("type", 1)
                        .navigation()
                }
            }

        })
    }

    override fun complete(flag: Int) {

    }

    override fun getPresenter(): MainPresenter {
        return MainPresenter()
    }

    /**
     * Only flag 2 is acted on; any other flag just closes the dialog.
     */
    override fun IsSuccess(
        flag: Int,
        any: Any?
    ) {
        dialog.dismiss()
        when(flag){
            2 -> {
                // Throws ClassCastException if flag 2 arrives with any other type.
                val appUpdateRE = any as AppUpdateRE
                // Example: server versionCode 12 against installed 11 starts the update; 11 or
                // lower does nothing.
                if (appUpdateRE.versionCode>MyUtils.getVersionCode(activity as Context?)){
                    updateConfig(appUpdateRE)
                }
            }
        }
    }

    override fun showError(
        flag: Int,
        e: Throwable?
    ) {
        dialog.dismiss()
    }


    /**
     * Reverses the exit animations: test grows from 0 to 1 and test1 shrinks from 2 to 1.
     */
    override fun onResume() {
        var animation: ScaleAnimation = ScaleAnimation(0f,1f,0f,1f)
        animation.duration = 1000
        test.startAnimation(animation)
        test.visibility=View.VISIBLE

        animation = ScaleAnimation(2f,1f,2f,1f)
        animation.duration = 1000
        test1.startAnimation(animation)
        test1.visibility=View.VISIBLE
        super.onResume()

        // Runs on every resume, so the version check repeats each time the fragment returns to the
        // foreground.
        checkAppVersion()
    }

    /**
     * 检查app版本
     */
    private fun checkAppVersion() {
        // The dialog stays up until IsSuccess or showError closes it.
        dialog.show()
        presenter.getApp(0)
    }

    /**
     * 配置并启动app更新
     */
    fun updateConfig(appUpdateRE: AppUpdateRE) {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        val context = requireActivity() as Context
        UpdateAppUtils.init(context)
        // The APK is saved under the external storage root, in folder teprinciple with the file
        // name teprinciple.
        val updateDir = Environment.getExternalStorageDirectory().absolutePath + "/teprinciple"
        val updateFileName = "teprinciple"
        val config = UpdateConfig().apply {
            // Only force == 1 makes the update mandatory; any other value leaves it optional.
            isForce = appUpdateRE.force == 1
            isCheckWifi = true
            isNeedCheckMd5 = true
            isShowNotification=true
            notifyImgRes=R.mipmap.app_logo
            apkSavePath = updateDir
            apkSaveName = updateFileName
        }
        // The same config object is changed by each apply and passed in again each time, so the
        // final settings include downloadBy 257 and isADCancelable as well as the values set
        // above.
        UpdateAppUtils.getInstance().updateConfig(config.apply {
                downloadBy = 257
            }).apkUrl(appUpdateRE.url.toString())
            .updateTitle(appUpdateRE.versionName.toString())
            .updateContent(appUpdateRE.remarks.toString())
            .updateConfig(config)
            .updateConfig(config.apply {
                isADCancelable = true
            })
            .uiConfig(UiConfig().apply {
                // A custom UI type means the dialog is inflated from pop_update_window.
                uiType = "CUSTOM"
                customLayoutId=R.layout.pop_update_window
            })
            .setOnInitUiListener(object :OnInitUiListener{
                // The UI hook and all download callbacks below have empty bodies, so this fragment
                // takes no action on them.
                override fun onInitUpdateUi(
                    view: View?,
                    updateConfig: UpdateConfig,
                    uiConfig: UiConfig
                ) {

                }

            })
            .setUpdateDownloadListener(object :UpdateDownloadListener{
                override fun onDownload(progress: Int) {
                }

                override fun onStart() {

                }

                override fun onFinish() {

                }

                override fun onError(e: Throwable) {

                }

            })
            .update()
    }

}
