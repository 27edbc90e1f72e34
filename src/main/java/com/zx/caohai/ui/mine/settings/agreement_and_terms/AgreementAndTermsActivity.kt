/*
 * Shows the user agreement and privacy terms screen. It only supplies its layout and a
 * SettingsPresenter to BaseActivity, and leaves the init and listener hooks empty.
 */
package com.zx.caohai.ui.mine.settings.agreement_and_terms

import com.zx.caohai.R
import com.zx.caohai.ui.mine.settings.SettingsPresenter
import com.zx.tidalseamodule.common.base.BaseActivity

/**
 * 用户协议和隐私条约
 */
class AgreementAndTermsActivity:BaseActivity<SettingsPresenter>() {
    override fun rootView(): Int {
        return R.layout.activity_agreement_and_terms;
    }

    override fun getPresenter(): SettingsPresenter {
        return SettingsPresenter()
    }

    override fun init() {

    }

    override fun initListener() {

    }


}
