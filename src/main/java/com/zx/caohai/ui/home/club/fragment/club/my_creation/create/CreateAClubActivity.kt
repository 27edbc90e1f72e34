/*
 * Collects a club's logo, name, category, introduction, address, cost and leader contact, then
 * submits them through ClubPresenter. With type 1, init loads the existing club by id, and the
 * flag 12 reply fills the fields and views. Logo, category, introduction and address come back
 * from picker screens through onActivityResult. The commit button checks the required values in a
 * fixed order, then builds hashMap and calls getUpdate for type 1 or getAdd otherwise. A reply
 * with flag 2 or 3 closes the screen.
 */
package com.zx.caohai.ui.home.club.fragment.club.my_creation.create

import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.zx.caohai.R
import com.zx.caohai.ui.home.club.ClubPresenter
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubById
import com.zx.tidalseamodule.domin.home.club.Category
import kotlinx.android.synthetic.main.activity_create_a_club.*

/**
 *  description : 创建俱乐部；type 1 编辑申请中或审核失败的俱乐部 id
 */
class CreateAClubActivity : BaseActivity<ClubPresenter>(), BaseContract.BaseView {
    // @JvmField makes this a plain field, which the injector class assigns directly.
    @JvmField
    var id: String? = null

    @JvmField
    var type: Int = -1

    // Set either by the logo screen's "path" extra or by the loaded club; commit refuses to submit
    // while it is empty.
    var logo: String? = null
    // Names of the chosen categories joined with commas, e.g. two picks "A" and "B" give "A,B".
    var categoryName: String? = null
    var clubDescribe: String? = null
    var detailedAddress: String? = null
    var provinces: String? = null
    var city: String? = null
    var district: String? = null
    // Only a place picked here is sent: getById gives the coordinates as whole numbers.
    var latitude: Double? = null
    var longitude: Double? = null
    // Reused across commits: each retry overwrites the same keys, and "id" is put only in the type
    // 1 branch.
    var hashMap = HashMap<String, Any?>()

    override fun getPresenter() = ClubPresenter()

    override fun rootView() = R.layout.activity_create_a_club

    override fun init() {
        // Must run before the type check, since inject is what sets type and id.
        ARouter.getInstance().inject(this)
        if (type == 1) {
            dialog.show()
            // The loaded club arrives in IsSuccess under flag 12; the dialog closes there or in
            // showError.
            presenter.getById("$id")
        }
    }

    override fun initListener() {
        create_logo.setOnClickListener {
            // onActivityResult matches results by result code, so the logo screen must return
            // result code 1000; this request code is not checked.
            ARouter.getInstance().build("/ui/home/club/fragment/club/my_creation/create/club_logo/ClubLogoActivity")
                .navigation(this, 1000)
        }
        create_category.setOnClickListener {
            // Its result, with result code 3000, carries the chosen categories as "lisCategory".
            ARouter.getInstance().build("/ui/home/club/fragment/club/my_creation/create.club_logo/ChoseInterestActivity")
                .withInt("type", 1)
                .navigation(this, 3000)
        }
        create_brief.setOnClickListener {
            // Returns the typed introduction as "et_word" with result code 4000.
            ARouter.getInstance().build("/ui/home/club/fragment/club/my_creation/create/club_logo/BriefintroDuctionActivity")
                .withInt("type", 0)
                .navigation(this, 4000)
        }
        create_address.setOnClickListener {
            // Returns address text, coordinates and province, city and district with result code
            // 2000.
            ARouter.getInstance().build("/ui/map/SeachMapActivity").navigation(this, 2000)
        }
        create_commit.setOnClickListener {
            // Trimmed, so a name of only spaces counts as empty.
            val clubName = create_name.text.toString().trim()
            // Only the first missing value is reported; later checks do not run until it is
            // filled.
            when {
                TextUtils.isEmpty(logo) -> TidalSeaApp.showToast("请上传俱乐部logo")
                TextUtils.isEmpty(clubName) -> TidalSeaApp.showToast("请输入俱乐部名称")
                TextUtils.isEmpty(categoryName) -> TidalSeaApp.showToast("请选择项目类别")
                TextUtils.isEmpty(clubDescribe) -> TidalSeaApp.showToast("请输入俱乐部简介")
                TextUtils.isEmpty(detailedAddress) -> TidalSeaApp.showToast("请选择地址")
                TextUtils.isEmpty(create_leader.text.toString().trim()) -> TidalSeaApp.showToast("请输入负责人")
                TextUtils.isEmpty(create_leader_phone.text.toString().trim()) -> TidalSeaApp.showToast("请输入联系电话")
                else -> {
                    hashMap["logo"] = logo
                    hashMap["clubName"] = clubName
                    hashMap["categoryName"] = categoryName
                    hashMap["clubDescribe"] = clubDescribe
                    hashMap["detailedAddress"] = detailedAddress
                    hashMap["provinces"] = provinces
                    hashMap["city"] = city
                    hashMap["district"] = district
                    hashMap["latitude"] = latitude
                    hashMap["longitude"] = longitude
                    // Empty or non-integer input is sent as 0, e.g. "12.5" or "12a" both give 0,
                    // while "12" gives 12.
                    hashMap["cost"] = create_cost.text.toString().toIntOrNull() ?: 0
                    hashMap["leader"] = create_leader.text.toString().trim()
                    hashMap["leaderPhone"] = create_leader_phone.text.toString().trim()
                    // Dismissed again in IsSuccess or showError.
                    dialog.show()
                    // type 1 re-submits the applied or refused club under its id
                    if (type == 1) {
                        hashMap["id"] = id
                        presenter.getUpdate(hashMap)
                    } else {
                        presenter.getAdd(hashMap)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A picker closed without returning data leaves every field as it was.
        if (data == null) return
        // Switches on the result code each picker returns, not on the request code.
        when (resultCode) {
            1000 -> {
                logo = data.getStringExtra("path")
                Glide.with(this).load(logo).into(create_logo)
            }
            3000 -> {
                // A missing list gives null, so the category check at commit fails; a category
                // with a null name becomes the text "null".
                categoryName = data.getParcelableArrayListExtra<Category>("lisCategory")?.joinToString(",") { "${it.name}" }
                create_category.text = categoryName
            }
            4000 -> {
                clubDescribe = data.getStringExtra("et_word")
                create_brief.text = clubDescribe
            }
            2000 -> {
                detailedAddress = data.getStringExtra("address")
                // Missing coordinates default to 0.0.
                latitude = data.getDoubleExtra("w", 0.0)
                longitude = data.getDoubleExtra("l", 0.0)
                provinces = data.getStringExtra("province")
                city = data.getStringExtra("city")
                district = data.getStringExtra("district")
                create_address.text = detailedAddress
            }
        }
    }

    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        when (flag) {
            12 -> {
                // Flag 12 must carry a ClubById, or this cast throws.
                val club = o as ClubById
                // Copied into the fields so a commit without new picks resends the loaded values.
                logo = club.logo
                categoryName = club.categoryName
                clubDescribe = club.clubDescribe
                detailedAddress = club.detailedAddress
                provinces = club.provinces
                city = club.city
                district = club.district
                Glide.with(this).load(logo).into(create_logo)
                create_name.setText(club.clubName)
                create_category.text = categoryName
                create_brief.text = clubDescribe
                create_address.text = detailedAddress
                // The template turns the numeric cost into text for the input.
                create_cost.setText("${club.cost}")
                create_leader.setText(club.leader)
                create_leader_phone.setText(club.leaderPhone)
            }
            // Both flags end with the same toast and close the screen.
            2, 3 -> {
                TidalSeaApp.showToast("提交成功,等待审核")
                finish()
            }
        }
    }

    override fun showError(flag: Int, e: Throwable?) {
        // The form stays as it was, so the user can correct it and submit again.
        dialog.dismiss()
    }

    override fun complete(flag: Int) {
    }
}
