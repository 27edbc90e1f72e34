/*
 * Shows a club's frozen balance and a single page of frozen records. init injects the intent
 * extras, shows the frozen amount, wires a pull-to-refresh that calls MoneyPresenter.getFrozen,
 * and binds the shared list to a FrozenAdapter. Results come back through IsSuccess; only flag 6
 * refills the list. Both callbacks end the refresh animation and dismiss the dialog.
 */
package com.zx.caohai.ui.home.club.details.club_money.frozen

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.zx.caohai.R
import com.zx.caohai.ui.home.club.details.club_money.MoneyPresenter
import com.zx.caohai.ui.home.club.details.club_money.transaction_details.FrozenAdapter
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.home.club.Frozen
import com.zx.tidalseamodule.domin.home.club.Record

import java.util.ArrayList

/**
冻结
 */
class FrozenActivity : BaseActivity<MoneyPresenter>(), BaseContract.BaseView {
    var frozenAdapter: FrozenAdapter?=null

    @JvmField
    var balanceFrozen:String?=""



    /**
     * Never changes in the shown code and load-more is disabled, so every refresh asks for page 1
     * of 20 records.
     */
    var currentPage: Int=1
    var pageSize:Int=20

    @JvmField
    var clubId:String?=""

    /**
     * Handed to FrozenAdapter in init and refilled in place in IsSuccess.
     */
    var list:MutableList<Record> = ArrayList()

    override fun getPresenter(): MoneyPresenter {
        return MoneyPresenter()
    }

    override fun init() {
        ARouter.getInstance().inject(this)
        val content=findViewById<TextView>(R.id.title_content)
        content.text=""
        val frozen_money=findViewById<TextView>(R.id.frozen_money)
        // A null injected value prints as "null", because toString on a null String? returns that
        // text.
        frozen_money.text=balanceFrozen.toString()

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                dialog.show()
                // If clubId is null, toString sends the literal "null" as the club id.
                presenter.getFrozen(currentPage,pageSize,clubId.toString())
            }

        })

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)  //禁止上拉加载
        dialog.show()

        // The adapter receives the same list object that IsSuccess clears and refills.
        frozenAdapter= FrozenAdapter(R.layout.item_transaction_details,list)

        findViewById<SwipeRecyclerView>(R.id.recyclerView).setAdapter(frozenAdapter)


        findViewById<SwipeRecyclerView>(R.id.recyclerView).layoutManager= LinearLayoutManager(this)

    }

    override fun initListener() {

    }

    override fun complete(flag: Int) {

    }

    override fun rootView(): Int {
        return R.layout.activity_frozen
    }

    /**
     * Ends the refresh and hides the dialog for every flag before checking which request answered.
     */
    override fun IsSuccess(flag: Int, o: Any?) {


        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()


        dialog.dismiss()

        when(flag){
            6->{

                // Safe only because flag 6 comes from getFrozen, whose observer is typed Frozen.
                val result=o as Frozen


                    // Clearing before addAll replaces the rows instead of appending, which fits a
                    // screen that only ever loads page 1.
                    list.clear()

                    list.addAll(result.records)
                    frozenAdapter!!.notifyDataSetChanged()

            }

            else
            -> {

            }

        }
    }

    /**
     * Errors leave the current rows untouched and only stop the refresh and hide the dialog.
     */
    override fun showError(flag: Int, e: Throwable?) {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        dialog.dismiss()
    }
}
