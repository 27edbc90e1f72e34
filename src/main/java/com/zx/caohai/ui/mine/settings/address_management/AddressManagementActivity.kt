/*
 * Shows the signed-in user's saved addresses in a list and lets the user pick one or open
 * AddressActivity to add or edit one. The activity, its presenter and the adapter share one
 * mutable list: the presenter loads addresses, IsSuccess swaps them into the list, and the adapter
 * renders them. ARouter injection must run first so that type is set before any row click checks
 * it. The list reloads on pull-to-refresh and on every resume, so returning from AddressActivity
 * shows fresh data.
 */
package com.zx.caohai.ui.mine.settings.address_management

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zx.caohai.R
import com.zx.caohai.ui.mine.settings.address_management.adapter.AddressManagementAdapter
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.zhtx.ui.mine.setting.address_management.AddressManagement

class AddressManagementActivity : BaseActivity<AddressManagementPresenter>(), BaseContract.BaseView {

    var addressManagementAdapter: AddressManagementAdapter? = null
    /**
     * The adapter holds this same list instance, so IsSuccess changes it in place and never
     * reassigns it.
     */
    var list: MutableList<AddressManagement> = ArrayList()

    @JvmField
    var type = -1 //为2时选中地址后带结果返回上一页面

    override fun getPresenter(): AddressManagementPresenter = AddressManagementPresenter()
    override fun rootView(): Int = R.layout.activity_address_management

    override fun init() {
        // Sets type from the intent through the generated injector; the click handler below
        // depends on it.
        ARouter.getInstance().inject(this)
        findViewById<TextView>(R.id.title_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.title_right).text = getString(R.string.add_address)
        findViewById<TextView>(R.id.title_right).setTextColor(resources.getColor(R.color.view_42D2E5))
        findViewById<TextView>(R.id.title_right).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        findViewById<TextView>(R.id.title_right).setOnClickListener {
            // Opens AddressActivity with flage 2 and no "data"; the edit routes below pass flage 1
            // and the tapped row instead.
            ARouter.getInstance().build("/ui/mine/settings/address_management/address/AddressActivity").withInt("flage", 2).navigation()
        }
        addressManagementAdapter = AddressManagementAdapter(R.layout.item_address_management, list)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = addressManagementAdapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        addressManagementAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                when (view.id) {
                    R.id.item_linear -> {
                        if (type == 2) {
                            // Reuses this activity's own launching intent as the result, so any
                            // extras the caller sent go back with the address fields under result
                            // code 2000.
                            intent.putExtra("name", list.get(position).name)
                            intent.putExtra("phone", list.get(position).phone)
                            intent.putExtra("addressDetail", list.get(position).addressDetail)
                            intent.putExtra("addressId", list.get(position).id)
                            setResult(2000, intent)
                            finish()
                        } else {
                            ARouter.getInstance().build("/ui/mine/settings/address_management/address/AddressActivity").withInt("flage", 1).withParcelable("data", list.get(position)).navigation()
                        }
                    }
                    R.id.item_editext -> {
                        ARouter.getInstance().build("/ui/mine/settings/address_management/address/AddressActivity").withInt("flage", 1).withParcelable("data", list.get(position)).navigation()
                    }
                }
            }
        })
        // The first load starts here with the loading dialog shown; showError and IsSuccess both
        // dismiss it.
        dialog.show()
        presenter.getAddressByUserId()
    }

    override fun initListener() {
        findViewById<SmartRefreshLayout>(R.id.srl_view).setOnRefreshListener {
            presenter.getAddressByUserId()
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs after init on first launch, so opening the screen triggers two list
        // requests.
        dialog.show()
        presenter.getAddressByUserId()
    }

    /**
     * Stops the dialog and the refresh spinner for any flag; the list keeps its previous rows.
     */
    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
        findViewById<SmartRefreshLayout>(R.id.srl_view).finishRefresh()
    }

    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        findViewById<SmartRefreshLayout>(R.id.srl_view).finishRefresh()
        // Only flag 0, the list load, changes the list; flags 1 and 2 from the save and update
        // calls only stop the indicators here.
        if (flag == 0) {
            val list: ArrayList<AddressManagement> = o as ArrayList<AddressManagement>
            // The list is cleared before the null check, so a null payload leaves it empty.
            this.list.clear()
            if (list != null) {
                this.list.addAll(list)
                addressManagementAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun complete(flag: Int) {
    }

}
