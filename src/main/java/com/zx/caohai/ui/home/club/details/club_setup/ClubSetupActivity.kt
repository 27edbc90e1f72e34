/*
 * Lets a club's public status and circle status be switched on and off, sending each change to the
 * presenter as an update request. ARouter injection in init supplies clubId and both statuses,
 * which set the switches' starting positions. The switch listeners record which switch moved in
 * type and put the new value into the shared hashMap. IsSuccess and showError then read type to
 * show a toast or to roll the switch back. A status outside 0 and 1, such as the default -1,
 * leaves its switch in its layout state.
 */
package com.zx.caohai.ui.home.club.details.club_setup

import com.alibaba.android.arouter.launcher.ARouter
import com.zx.caohai.R
import com.zx.caohai.ui.home.club.ClubPresenter
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import kotlinx.android.synthetic.main.activity_club_setup.*

public class ClubSetupActivity : BaseActivity<ClubPresenter>(), BaseContract.BaseView{
    override fun rootView() = R.layout.activity_club_setup

    override fun getPresenter() = ClubPresenter()

    @JvmField
    var clubId: String? = null

    @JvmField
    var publicStatus: Int = -1

    @JvmField
    var circleStatus: Int = -1

    // 1 means the public switch changed last and 2 means the circle switch did. It stays -1 until
    // the first toggle.
    var type:Int = -1

    // The map is reused for every request and entries are never removed. After both switches have
    // moved, each later update carries both publicStatus and circleStatus as well as the id.
    var hashMap = HashMap<String,Any>()

    override fun init() {
        // This must run before the when blocks below, because they read the injected publicStatus
        // and circleStatus.
        ARouter.getInstance().inject(this);
        when(publicStatus){
            0-> {
                setup_publicStatus_switch.setChecked(false)
            }
            1-> {
                setup_publicStatus_switch.setChecked(true)
            }
        }

        when(circleStatus){
            0-> {
                setup_circleStatus_switch.setChecked(false)
            }
            1-> {
                setup_circleStatus_switch.setChecked(true)
            }
        }
    }

    override fun initListener() {
        setup_publicStatus_switch.setOnCheckedChangeListener { buttonView, isChecked ->
            type = 1
            if (isChecked){
                // clubId.toString() turns a missing id into the text "null" rather than failing.
                hashMap.put("id",clubId.toString())
                hashMap.put("publicStatus",1)
                dialog.show()
                presenter.getUpdate(hashMap)
            }else{
                hashMap.put("id",clubId.toString())
                hashMap.put("publicStatus",0)
                dialog.show()
                presenter.getUpdate(hashMap)
            }
        }
        setup_circleStatus_switch.setOnCheckedChangeListener { buttonView, isChecked ->
            type = 2
            if (isChecked){
                hashMap.put("id", clubId.toString())
                hashMap.put("circleStatus", 1)
                dialog.show()
                presenter.getUpdate(hashMap)
            }else{
                hashMap.put("id",clubId.toString())
                hashMap.put("circleStatus",0)
                dialog.show()
                presenter.getUpdate(hashMap)
            }
        }

    }

    override fun complete(flag: Int) {

    }

    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        // Only flag 2 produces the toast, and both switch types show the same text.
        when(flag){
            2->{
                when(type){
                    1 -> TidalSeaApp.showToast("设置成功")
                    2 -> TidalSeaApp.showToast("设置成功")
                }
            }
        }
    }

    // After a failure the switch and its map entry go back to the state before the change.
    override fun showError(flag: Int, e: Throwable) {
        dialog.dismiss()
        val key = if (type == 1) "publicStatus" else "circleStatus"
        // If the map has no Int under this key, nothing is rolled back.
        val rejected = hashMap[key] as? Int ?: return
        // Flips the stored value, for example a rejected 1 becomes 0.
        hashMap.put(key, 1 - rejected)
        if (type == 1) {
            // The listener is detached so that setChecked does not fire another update request.
            // initListener then reattaches both listeners.
            setup_publicStatus_switch.setOnCheckedChangeListener(null)
            setup_publicStatus_switch.setChecked(rejected == 0)
        } else {
            setup_circleStatus_switch.setOnCheckedChangeListener(null)
            setup_circleStatus_switch.setChecked(rejected == 0)
        }
        initListener()
    }
}
