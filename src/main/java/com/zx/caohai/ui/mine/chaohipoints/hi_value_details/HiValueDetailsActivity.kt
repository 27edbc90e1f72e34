/*
 * Shows one month's list of points entries, with income and expense totals. The month string in
 * date drives the screen: init puts it in year_moth and starts a refresh. The refresh listener and
 * the month picker both send it to presenter.getPageScoren, and IsSuccess with flag 7 swaps in the
 * new entries and totals. Both IsSuccess and showError close the dialog and end the refresh, so
 * each request opened with dialog.show() is closed by one of them.
 */
package com.zx.caohai.ui.mine.chaohipoints.hi_value_details

import android.annotation.SuppressLint

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.zx.caohai.R
import com.zx.caohai.ui.home.club.details.club_money.transaction_details.TransactionDetailsAdapter
import com.zx.caohai.ui.mine.MinePresenter
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.home.club.Walletdetail
import com.zx.tidalseamodule.domin.home.club.Walletdetailbalance
import kotlinx.android.synthetic.main.activity_transaction_details.*

import java.util.ArrayList
import java.util.Date

/**
 * 超嗨值明细
 */

class HiValueDetailsActivity: BaseActivity<MinePresenter>(), BaseContract.BaseView {
    var pvTime: TimePickerView? = null
    var transactionDetailsAdapter: TransactionDetailsAdapter?=null
    /**
     * Nothing in this class changes it and load-more is turned off, so every request asks for page
     * 1 with 20 entries.
     */
    var currentPage=1
    var pageSize=20
    /**
     * Month in yyyy-MM form sent on pull-to-refresh: the current month until the picker sets
     * another.
     */
    var date: String?=MyUtils.dateToString(Date(), "yyyy-MM")
    var list: MutableList<Walletdetail> =ArrayList()

    override fun rootView(): Int {
        return R.layout.activity_transaction_details
    }

    override fun getPresenter(): MinePresenter {
        return MinePresenter()
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        ARouter.getInstance().inject(this)
        year_moth.text=date
        smartRefreshLayout.autoRefresh()
        smartRefreshLayout.setOnRefreshListener {
            dialog.show()
            presenter.getPageScoren(currentPage,pageSize,date.toString())
        }
        smartRefreshLayout.setEnableLoadMore(false)
        transactionDetailsAdapter= TransactionDetailsAdapter(R.layout.item_transaction_details,list)
        recyclerView.adapter=transactionDetailsAdapter
        recyclerView.layoutManager=LinearLayoutManager(this)
        transactionDetailsAdapter!!.setOnItemClickListener { adapter, view, position ->

        }
        //时间选择器
        pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->//选中事件回调
            this.date=MyUtils.dateToString(date, "yyyy-MM")
            year_moth.text=this.date
            dialog.show()
            presenter.getPageScoren(currentPage,pageSize,this.date.toString())
        }) //年月日时分秒 的显示与否，不设置则默认全部显示
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setLabel("年","月","日","时","分","秒")
            .build()
    }

    override fun initListener() {
        moth_linear.setOnClickListener {
            pvTime?.show()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun IsSuccess(flag: Int, `object`: Any?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        when(flag){
            7->{//获取明细数据
                // The cast throws a ClassCastException if flag 7 ever carries another type. The
                // list is cleared and refilled in place rather than replaced, so a new month
                // replaces the old entries and the adapter stays bound to the same list instance.
                val walletdetailbalance=`object` as Walletdetailbalance
                income.text="收入"+walletdetailbalance.income
                expenditure.text="支出"+walletdetailbalance.expenses
                list.clear()
                list.addAll(walletdetailbalance.list)
                transactionDetailsAdapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun showError(flag: Int, e: Throwable) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
    }

    override fun complete(flag: Int) {
    }
}
