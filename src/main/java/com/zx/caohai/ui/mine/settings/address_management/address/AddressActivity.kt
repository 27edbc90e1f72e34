/*
 * Fills in or edits a shipping address and sends it to AddressManagementPresenter. init reads the
 * mode and any existing address from the intent. The save button checks that name, phone and
 * detail are not blank, then sends them with the default flag: through getAddressupdate when
 * editing, addressSave otherwise. A success reply closes the screen.
 */
package com.zx.caohai.ui.mine.settings.address_management.address

import android.text.TextUtils
import com.zx.caohai.R
import com.zx.caohai.ui.mine.settings.address_management.AddressManagementPresenter
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.zhtx.ui.mine.setting.address_management.AddressManagement
import kotlinx.android.synthetic.main.activity_address.*

/**
 * 地址新增/编辑: extra "flage" 1 edits the Parcelable "data", 2 adds a new address.
 */
class AddressActivity : BaseActivity<AddressManagementPresenter>(), BaseContract.BaseView {

    // -1 when the extra is missing. Any value other than 1 saves a new address.
    var flage = -1
    var data: AddressManagement? = null
    var hashMap: HashMap<String, Any?> = HashMap()

    override fun getPresenter(): AddressManagementPresenter = AddressManagementPresenter()

    override fun rootView(): Int = R.layout.activity_address

    override fun init() {
        flage = intent.getIntExtra("flage", -1)
        data = intent.getParcelableExtra("data")
        // Fields are prefilled only when editing and the address arrived. Otherwise the form
        // starts empty.
        if (flage == 1 && data != null) {
            address_name.setText(data!!.name)
            address_phone.setText(data!!.phone)
            address_detail.setText(data!!.addressDetail)
            address_default.isChecked = data!!.defaultFlag == 1
        }
    }

    override fun initListener() {
        address_save.setOnClickListener {
            // Checks run in order and stop at the first blank field, so only one toast shows.
            // Input made only of spaces counts as blank.
            if (TextUtils.isEmpty(address_name.text.toString().trim())) {
                MyUtils.showSingleToast("请输入收货人")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(address_phone.text.toString().trim())) {
                MyUtils.showSingleToast("请输入手机号码")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(address_detail.text.toString().trim())) {
                MyUtils.showSingleToast("请输入详细地址")
                return@setOnClickListener
            }
            // The checks trim, but the values are sent untrimmed.
            hashMap["name"] = address_name.text.toString()
            hashMap["phone"] = address_phone.text.toString()
            hashMap["addressDetail"] = address_detail.text.toString()
            hashMap["defaultFlag"] = if (address_default.isChecked) 1 else 0
            dialog.show()
            if (flage == 1) {
                // The id tells the server which record to change. It is null when no address was
                // passed.
                hashMap["id"] = data?.id
                presenter.getAddressupdate(hashMap)
            } else {
                presenter.addressSave(hashMap)
            }
        }
    }

    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        // 1 saved, 2 updated: the list reloads in its onResume.
        if (flag == 1 || flag == 2) {
            MyUtils.showSingleToast("保存成功")
            finish()
        }
    }

    // On error the screen stays open with the input kept.
    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
    }

    override fun complete(flag: Int) {
    }
}
