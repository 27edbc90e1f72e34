/*
 * Shows the installed version name. When the version row is tapped, it asks SettingsPresenter for
 * update info and passes the reply to UpdateAppUtils, which is configured with it and then
 * started.
 */
package com.zx.caohai.ui.mine.settings.about_us

import android.widget.TextView
import com.zx.caohai.R
import com.zx.caohai.ui.mine.settings.SettingsPresenter
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.mian.AppUpdateRE
import update.UpdateAppUtils

class AboutUsActivity : BaseActivity<SettingsPresenter>(), BaseContract.BaseView {
    override fun getPresenter(): SettingsPresenter {
        return SettingsPresenter()
    }

    override fun rootView(): Int {
        return R.layout.activity_about_us
    }

    override fun init() {
        //当前版本
        val current_version = findViewById<TextView>(R.id.current_version)
        current_version.text = MyUtils.getVerName(this)
        //最新版本
        val tvVersion = findViewById<TextView>(R.id.Version_update)
        // The version row starts out with the installed version name too. It is the same
        // Version_update view that gets the click listener below.
        tvVersion.text = MyUtils.getVerName(this)
        //更新版本
        findViewById<TextView>(R.id.Version_update).setOnClickListener {
            // The dialog is shown before the request and dismissed in both IsSuccess and
            // showError, so any reply closes it.
            dialog.show()
            presenter.getApp(0)
        }
    }

    override fun initListener() {

    }


    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        when (flag) {
            // Only flag 8 is handled, and the cast to AppUpdateRE holds because getApp is the only
            // request this screen makes.
            8 -> updateConfig(o as AppUpdateRE)
            else -> {
            }
        }
    }

    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
    }

    override fun complete(flag: Int) {

    }

    fun updateConfig(appUpdateRE: AppUpdateRE) {
        // Builds the updater from the server's url, versionName and remarks, then starts it with
        // update().
        UpdateAppUtils
                .getInstance()
                .apkUrl(appUpdateRE.url.toString())
                .updateTitle(appUpdateRE.versionName.toString())
                .updateContent(appUpdateRE.remarks.toString())
                .update();

    }

}
