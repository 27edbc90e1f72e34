/*
 * Collects a name, phone, gender and default flag for an information card, then saves them either
 * as a new card or, when type is 2, as an update of card id. For type 2, init fills the fields
 * from the route extras. The gender popup and the switch then set gender_number and the flag, and
 * the save button validates the input, fills hashMap and calls the presenter. A flag 10 reply
 * either opens the my-information-card screen (type 1) or closes this one.
 */
package com.zx.caohai.ui.home.club_activities.edit_data_card

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Switch
import androidx.appcompat.widget.AppCompatEditText
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.TextUtils
import com.allen.library.SuperButton
import com.allen.library.SuperTextView
import com.zx.caohai.R
import com.zx.caohai.dialog.GenderPopupWindow
import com.zx.caohai.ui.home.club_activities.ClubActivitiesPresenter
import com.zx.caohai.view.CostInterface
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract

/**
 * 信息卡片-编辑名片
 */
open class EditDataCardActivity : BaseActivity<ClubActivitiesPresenter>(), BaseContract.BaseView {

    var genderPopupWindow: GenderPopupWindow? = null

    @JvmField
    @Autowired(name = "defaultFlag")
    var defaultFlag = 1
    /**
     * Value actually sent as defaultFlag; the injected defaultFlag only sets the switch's starting
     * state.
     */
    var default_Flag = -1
    @JvmField
    @Autowired(name = "gender")
    var gender = 1 //性别    1男 2 女
    /**
     * Set by the gender popup (position 0 gives 1, position 1 gives 2) or, when editing, from the
     * card's gender. Without either it stays -1 and is sent as -1.
     */
    var gender_number = -1 //性别    1男 2 女
    @JvmField
    @Autowired(name = "type")
    var type = -1
    @JvmField
    @Autowired(name = "name")
    var name: String? = ""
    @JvmField
    @Autowired(name = "phone")
    var phone: String? = ""
    /**
     * Card id, sent only with updates; it stays -1 unless injected.
     */
    @JvmField
    @Autowired(name = "id")
    var id = -1

    override fun rootView(): Int {
        return R.layout.activity_edit_data_card
    }

    override fun getPresenter(): ClubActivitiesPresenter {
        return ClubActivitiesPresenter()
    }

    override fun init() {
        ARouter.getInstance().inject(this@EditDataCardActivity)
        // Only the edit case (type 2) prefills. For other types the fields start empty, and
        // gender_number stays -1 until a popup choice is made.
        if (type == 2) {
            findViewById<AppCompatEditText>(R.id.data_card_anme).setText(name.toString())
            findViewById<AppCompatEditText>(R.id.ata_card_phone).setText(phone.toString())
            if (gender == 1) {
                findViewById<SuperTextView>(R.id.ata_card_male).setRightString("男")
            } else {
                findViewById<SuperTextView>(R.id.ata_card_male).setRightString("女")
            }
            findViewById<Switch>(R.id.data_card_switch).setChecked(defaultFlag == 1)
            // Copying the injected gender means that saving without opening the popup keeps the
            // card's current gender.
            gender_number = gender
        }
    }

    override fun initListener() {
        //性别
        findViewById<SuperTextView>(R.id.ata_card_male).setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
            override fun onClickListener(superTextView: SuperTextView?) {
                HideInput()

                // The popup is built once on the first click and then reused. Its callback writes
                // gender_number and the label, then dismisses the popup; a position other than 0
                // or 1 changes nothing but still closes it.
                if (genderPopupWindow == null) {
                    genderPopupWindow = GenderPopupWindow(this@EditDataCardActivity, object : CostInterface {
                        override fun OnItemClickListener(position: Int, string: String) {
                            when (position) {
                                0 -> {
                                    gender_number = 1
                                    findViewById<SuperTextView>(R.id.ata_card_male).setRightString("男")
                                }
                                1 -> {
                                    gender_number = 2
                                    findViewById<SuperTextView>(R.id.ata_card_male).setRightString("女")
                                }
                            }

                            genderPopupWindow!!.dismiss()
                        }
                    })
                }
                genderPopupWindow!!.showAtScreenBottom(findViewById<SuperTextView>(R.id.ata_card_male))
            }
        })

        findViewById<SuperButton>(R.id.people_save).setOnClickListener {
            // A checked switch maps to 1 and an unchecked one to 2, read at the moment of saving.
            default_Flag = if (findViewById<Switch>(R.id.data_card_switch).isChecked) 1 else 2
            // Input that is blank after trimming is rejected with a toast and nothing is sent. The
            // values stored below are the untrimmed text, so surrounding spaces are kept.
            if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.data_card_anme).getText().toString().trim())) {
                MyUtils.showSingleToast("请输入姓名")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.ata_card_phone).getText().toString().trim())) {
                MyUtils.showSingleToast("请输入电话号码")
                return@setOnClickListener
            }

            // hashMap is a field reused across clicks, so each save overwrites the same keys; id
            // is added only for updates.
            hashMap.put("defaultFlag", default_Flag)
            hashMap.put("gender", gender_number)
            hashMap.put("name", findViewById<AppCompatEditText>(R.id.data_card_anme).getText().toString())
            hashMap.put("phone", findViewById<AppCompatEditText>(R.id.ata_card_phone).getText().toString())

            if (type == 2) {
                hashMap.put("id", id)
                dialog.show()
                presenter.getFriendcardUpdate(hashMap)
            } else {
                dialog.show()
                presenter.getSave(hashMap)
            }
        }
    }


    override fun IsSuccess(flag: Int, `object`: Any?) {
        dialog.dismiss()
        // Only flag 10 leads anywhere; any other successful flag just closes the dialog.
        when (flag) {
            10 -> {
                if (type == 1) {
                    ARouter.getInstance().build("/ui/home/club_activities/my_information_card/MyInformationCardActivity").navigation()
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * A failed save only closes the dialog, leaving the form and hashMap as they were, so the user
     * can press save again.
     */
    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()

    }

    override fun complete(flag: Int) {
    }


    /**
     * 隐藏软件盘
     */
    protected fun HideInput() {
        var imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView returns null before the window's decor view exists, and in that case the
        // keyboard is left alone.
        var view: View? = window.peekDecorView()
        if (view != null) {
            imm.hideSoftInputFromWindow(
                view.windowToken,
                0
            )
        }
    }

    var hashMap: HashMap<String, Any?> = HashMap()
}
