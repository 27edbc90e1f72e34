/*
 * Club money details screen that injects clubId and type from its launch intent and builds a
 * MoneyPresenter for the base activity. No request is started in the shown code, and the listener
 * and complete hooks are empty.
 */
package com.zx.caohai.ui.home.club.details.club_money.details

import com.alibaba.android.arouter.launcher.ARouter
import com.zx.caohai.R
import com.zx.caohai.ui.home.club.details.club_money.MoneyPresenter
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract

/**
 * Only hides the dialog in response to MoneyPresenter results.
 */
class ClubMoneyDetailsActivity : BaseActivity<MoneyPresenter>(), BaseContract.BaseView {
    @JvmField
    var clubId: String? = null

    /**
     * -1 stays in place when no "type" extra is supplied.
     */
    @JvmField
    var type = -1
    override fun getPresenter(): MoneyPresenter {
        return MoneyPresenter()
    }

    override fun init() {
        // Fills clubId and type; they are unset until this runs.
        ARouter.getInstance().inject(this)
    }

    override fun initListener() {

    }

    override fun complete(flag: Int) {

    }

    override fun rootView(): Int {
        return R.layout.activity_club_money_details
    }

    override fun IsSuccess(flag: Int, o: Any?) {

        dialog.dismiss()


    }

    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
    }
}
