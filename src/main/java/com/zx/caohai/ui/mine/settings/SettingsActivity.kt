/*
 * Drives the settings screen. On init it shows the loading dialog, asks the presenter for a page
 * of service phone data and restores the two notification switches from mmkv. Toggling a switch
 * sends its flag through the presenter's getUserUpdate and stores it in mmkv, while most other
 * rows only open ARouter routes. Presenter results come back through IsSuccess keyed by flag: 9
 * carries ClubData holding the service phone, and 10 confirms an update.
 */
package com.zx.caohai.ui.mine.settings

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Switch

import com.alibaba.android.arouter.launcher.ARouter
import com.allen.library.SuperButton
import com.allen.library.SuperTextView
import com.zx.caohai.R
import com.zx.caohai.dialog.SettingsPopupWindow
import com.zx.caohai.view.CostInterface
import com.zx.tidalseamodule.TidalSeaApp.Companion.showToast
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData

//设置页面
class SettingsActivity : BaseActivity<SettingsPresenter>(), BaseContract.BaseView {

    var settingsPopupWindow: SettingsPopupWindow? = null

    /**
     * The first request asks for page 1 with 10 rows per page.
     */
    var currentPage = 1
    var pageSize = 10
    var phone: String? = ""
    var clubData: ClubData = ClubData()
    /**
     * Shared by both switches, so every update sends all keys set so far: turning notices off and
     * then messages on sends noticeSet=0 together with msgSet=1.
     */
    var hashMap: HashMap<String, Any> = HashMap()

    /**
     * Both switch listeners write this same field, so it holds whichever switch changed last.
     */
    var msgSet = 1

    override fun getPresenter(): SettingsPresenter = SettingsPresenter()

    override fun init() {
        dialog.show()
        presenter.getServicetelpage(currentPage, pageSize)

        // A key that was never stored decodes as 0, which leaves the switch off; any non-zero
        // value turns it on.
        findViewById<Switch>(R.id.message_notification_audit).isChecked =
            mmkv.decodeInt("noticeSet") != 0
        findViewById<Switch>(R.id.private_message_audit).isChecked =
            mmkv.decodeInt("msgSet") != 0

    }

    override fun initListener() {
        // Each toggle first sends the update to the server and then saves the same 0 or 1 locally
        // under the key that init reads back.
        findViewById<Switch>(R.id.message_notification_audit).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {//消息通知打开
                msgSet = 1
                hashMap["noticeSet"] = 1
                presenter.getUserUpdate(hashMap)
                mmkv.encode("noticeSet", 1)
            } else {//消息通知关闭
                msgSet = 0
                hashMap["noticeSet"] = 0//消息通知关闭
                presenter.getUserUpdate(hashMap)
                mmkv.encode("noticeSet", 0)
            }
        }
        findViewById<Switch>(R.id.private_message_audit).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {//私信打开
                msgSet = 1
                hashMap["msgSet"] = 1
                presenter.getUserUpdate(hashMap)
                mmkv.encode("msgSet", 1)
            } else {//私信关闭
                msgSet = 0
                hashMap["msgSet"] = 0//私信关闭
                presenter.getUserUpdate(hashMap)
                mmkv.encode("msgSet", 0)
            }
        }
        //实名认证
        findViewById<SuperTextView>(R.id.real_name_authentication).setOnClickListener {
            ARouter.getInstance().build("/ui/mine/settings/real_name/RealNameActivity").navigation()
        }
        //修改密码
        findViewById<SuperTextView>(R.id.change_password).setOnClickListener {
            ARouter.getInstance().build("/ui/mine/settings/change_password/ChangePasswordActivity").navigation()
        }
        //修改手机号码
        findViewById<SuperTextView>(R.id.change_mobile_phone_number).setOnClickListener {
            ARouter.getInstance().build("/ui/mine/settings/change_mobile_phone_number/ChangeMobilePhoneNumberActivity")
                .navigation()
        }
        //我的地址
        findViewById<SuperTextView>(R.id.my_address).setOnClickListener {
            ARouter.getInstance().build("/ui/mine/settings/address_management/AddressManagementActivity")
                .navigation()
        }
        //我的客服
        findViewById<SuperTextView>(R.id.my_servers).setOnClickListener {
            // Below Android M the permission check is skipped. From M on, a missing CALL_PHONE
            // grant requests it with code 101 and ends this click without showing the popup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val per = arrayOf(Manifest.permission.CALL_PHONE)
                for (i in per.indices) {
                    if (checkSelfPermission(per[i]) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(per, 101)
                        return@setOnClickListener
                    }
                }
            }
            // The popup is built only once, so it keeps the phone text from the first tap. If
            // phone was still null then, toString gives the text "null".
            if (settingsPopupWindow == null) {
                settingsPopupWindow = SettingsPopupWindow(this,
                    phone.toString(),
                    object : CostInterface {
                        override fun OnItemClickListener(position: Int, string: String) {
                            // Only position 0 dials, and every position closes the popup.
                            if (position == 0) {
                                val intent = Intent()
                                intent.action = Intent.ACTION_CALL
                                // Reads the phone field when the item is clicked, not the text the
                                // popup was built with.
                                val data = Uri.parse("tel:$phone")
                                intent.data = data
                                startActivity(intent)
                            }
                            settingsPopupWindow!!.dismiss()
                        }
                    })
            }
            settingsPopupWindow!!.showAtScreenBottom(findViewById<SuperTextView>(R.id.my_servers))
        }
        //协议与条款
        findViewById<SuperTextView>(R.id.agreement_and_terms).setOnClickListener {
            // The web page is chosen by type 7, with the title passed under "name".
            ARouter.getInstance().build("/ui/mian/WebViewActivity")
                .withString("name", "协议与条款")
                .withInt("type", 7)
                .navigation()
        }
        //关于我们
        findViewById<SuperTextView>(R.id.about_us).setOnClickListener {
            ARouter.getInstance().build("/ui/mine/settings/about_us/AboutUsActivity")
                .navigation()
        }
        //退出登陆
        findViewById<SuperButton>(R.id.login_out).setOnClickListener {
            //清除 mmkv 数据
            mmkv.clearAll()
            // clearAll also removes noticeSet and msgSet, so after the next login both switches
            // start unchecked until new values are stored.
            ARouter.getInstance().build("/mian/login/LoginActivity").navigation()

            removeActivity()
        }
    }

    override fun IsSuccess(flag: Int, data: Any?) {
        dialog.dismiss()
        when (flag) {
            // Each record overwrites phone, so the last record's serviceTel wins. Empty records
            // leave phone at its current value, which starts as "".
            9 -> {
                clubData = data as ClubData
                val size = clubData.records.size
                for (i in 0 until size) {
                    phone = clubData.records[i].serviceTel
                }
            }
            // Flag 10 answers the getUserUpdate calls made by the switches.
            10 -> {
                showToast("修改成功")
            }
        }

    }

    /**
     * Errors only close the loading dialog. The switches keep their new state and mmkv keeps the
     * new value.
     */
    override fun showError(flag: Int, e: Throwable) {
        dialog.dismiss()
    }

    override fun complete(flag: Int) {
    }

    override fun rootView(): Int = R.layout.activity_settings
}
