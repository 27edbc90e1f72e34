/*
 * Collects an activity form and sends it through CreateActivePresenter, either as a publish or as
 * a draft. The fields come from three places: picker screens answering through onActivityResult,
 * the shared time picker and cost popup, and, when editing, the flag 8 reply to getByActivityId.
 * putActivity validates the fields and copies them into one hashMap that both send buttons use.
 * Replies with flag 1 or flag 6 close the screen.
 */
package com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.zx.caohai.R
import com.zx.caohai.dialog.CostPopupWindow
import com.zx.caohai.view.CostInterface
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.home.club_activity.ByActivityId
import kotlinx.android.synthetic.main.activity_create_active.*

/**
 * 创建活动：内容(CreateActiveContent 返回 2000)、场地(ActivityVenueActivity 返回 3000)、时间、人数、费用，
 * 发布或存草稿。editingtype 1 带 activityId 时先载入该活动；typeStatus 1 为编辑原活动，否则作为新活动发布。
 */
@Route(path = "/ui/home/activity/CreateActiveActivity")
class CreateActiveActivity : BaseActivity<CreateActivePresenter>(), BaseContract.BaseView {
    @Autowired
    @JvmField
    var clubId: String? = null
    @Autowired
    @JvmField
    var activityId: String? = null
    @Autowired
    @JvmField
    var typeStatus = -1
    // Only value 1 with a non-null activityId triggers loading the existing activity.
    @Autowired
    @JvmField
    var editingtype = -1

    var activityName: String? = null   //标题
    var activityIntro: String? = null  //内容
    var activityImg: String? = null    //图片
    var addressId: String? = null      //场地id
    // -1 means no cost option chosen yet, which makes putActivity refuse.
    var chargeType = -1                //0 免费 2 现场收费 3 报名截止后收费
    // Stays "0" unless option 2 is picked with a typed amount.
    var amount = "0"                   //费用
    var costPopupWindow: CostPopupWindow? = null
    var pvTime: TimePickerView? = null
    // Both time rows share one picker; this records which row the next picked date is written to.
    var timeView: TextView? = null     //正在选择的时间
    var hashMap = HashMap<String, Any?>()

    override fun getPresenter(): CreateActivePresenter = CreateActivePresenter()

    override fun rootView(): Int = R.layout.activity_create_active

    override fun init() {
        // Must run before the editingtype check, since inject is what sets it.
        ARouter.getInstance().inject(this)
        title_right.visibility = View.VISIBLE
        title_right.text = "存草稿"
        if (editingtype == 1 && activityId != null) {
            dialog.show()
            // The loaded activity arrives in IsSuccess under flag 8.
            presenter.getByActivityId("$activityId")
        }
        // The flags show year, month, day, hour and minute and hide seconds, matching the
        // "yyyy-MM-dd HH:mm" text written to timeView.
        pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            timeView?.text = MyUtils.dateToString(date, "yyyy-MM-dd HH:mm")
        })
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .build()
    }

    override fun initListener() {
        create_content.setOnClickListener {
            // The content screen answers with result code 2000, carrying title, content and image.
            ARouter.getInstance().build("/ui/home/activity/content/CreateActiveContent").navigation(this, 2000)
        }
        create_venue.setOnClickListener {
            // Lists venues for this club; it answers with result code 3000, carrying the venue's
            // id and name.
            ARouter.getInstance().build("/ui/home/activity/activity_venue/ActivityVenueActivity")
                .withString("clubId", "$clubId")
                .navigation(this, 3000)
        }
        create_start.setOnClickListener {
            timeView = create_start_text
            pvTime?.show()
        }
        create_end.setOnClickListener {
            timeView = create_end_text
            pvTime?.show()
        }
        create_cost.setOnClickListener {
            // Created on first tap and reused afterwards, so its listener is set up only once.
            if (costPopupWindow == null) {
                costPopupWindow = CostPopupWindow(this, object : CostInterface {
                    override fun OnItemClickListener(position: Int, str: String) {
                        // -1 means no option was picked: the toast shows and the popup stays open.
                        if (position == -1) {
                            TidalSeaApp.showToast("请选择报名费用")
                            return
                        }
                        chargeType = position
                        // For example, option 2 with " 30 " gives amount "30" and the text
                        // "现场收费30元"; every other option resets amount to "0".
                        amount = if (position == 2) str.trim() else "0"
                        showCost()
                        costPopupWindow!!.dismiss()
                    }
                })
            }
            costPopupWindow!!.showAtScreenBottom(create_cost)
        }
        create_publish.setOnClickListener {
            // Publish and draft both go through putActivity and the same hashMap; they differ only
            // in the presenter call and in the success flag.
            if (putActivity()) {
                dialog.show()
                presenter.getAddActivity(hashMap)
            }
        }
        title_right.setOnClickListener {
            if (putActivity()) {
                dialog.show()
                presenter.getsaveDraft(hashMap)
            }
        }
    }

    private fun showCost() {
        // -1 and other unknown values clear the text.
        create_cost_text.text = when (chargeType) {
            0 -> "免费"
            2 -> "现场收费${amount}元"
            3 -> "报名截止后收费"
            else -> ""
        }
    }

    /**
     * 填入请求参数，信息不全时提示并返回 false
     */
    private fun putActivity(): Boolean {
        // Start and end count as filled only after the picker or the loaded activity has written
        // them, since the check reads the TextViews themselves.
        if (TextUtils.isEmpty(activityName) || TextUtils.isEmpty(addressId) || TextUtils.isEmpty(create_start_text.text)
            || TextUtils.isEmpty(create_end_text.text) || TextUtils.isEmpty(create_number.text.toString().trim()) || chargeType == -1) {
            TidalSeaApp.showToast("请完善活动信息")
            return false
        }
        hashMap["activityName"] = activityName
        hashMap["activityIntro"] = activityIntro
        hashMap["activityImg"] = activityImg
        hashMap["addressId"] = addressId
        hashMap["startTime"] = create_start_text.text.toString()
        hashMap["applyEnd"] = create_end_text.text.toString()
        // Sent as the trimmed text, not as a number.
        hashMap["number"] = create_number.text.toString().trim()
        hashMap["chargeType"] = chargeType
        hashMap["amount"] = amount
        hashMap["clubId"] = clubId
        // 编辑原活动时带上活动id，再次发布则作为新活动
        hashMap["id"] = if (typeStatus == 1) activityId else null
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        // Switches on the result code each picker returns; the request code is not checked.
        when (resultCode) {
            2000 -> {
                activityName = data.getStringExtra("title")
                activityIntro = data.getStringExtra("content")
                // The image value arrives under the "str" extra.
                activityImg = data.getStringExtra("str")
                create_content_text.text = activityName
            }
            3000 -> {
                addressId = data.getStringExtra("id")
                create_venue_text.text = data.getStringExtra("name")
            }
        }
    }

    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        when (flag) {
            1 -> {
                TidalSeaApp.showToast("发布成功")
                finish()
            }
            6 -> {
                TidalSeaApp.showToast("保存草稿成功")
                finish()
            }
            8 -> {
                // Flag 8 must carry a ByActivityId, or this cast throws.
                val bean = o as ByActivityId
                activityName = bean.activityName
                activityIntro = bean.activityIntro
                activityImg = bean.activityImg
                // The template turns the id into the text that putActivity's empty check and the
                // request expect.
                addressId = "${bean.addressId}"
                chargeType = bean.chargeType
                amount = bean.amount
                // The loaded activity's club replaces the clubId passed in.
                clubId = "${bean.clubId}"
                create_content_text.text = bean.activityName
                create_venue_text.text = bean.addressName
                create_start_text.text = bean.startTime
                create_end_text.text = bean.applyEnd
                create_number.setText("${bean.number}")
                // Renders the loaded chargeType and amount the same way a popup pick would.
                showCost()
            }
        }
    }

    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
    }

    override fun complete(flag: Int) {
    }
}
