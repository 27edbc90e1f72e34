/*
 * Lists one month of wallet records for the screen's type, where type 1 queries without a club id
 * and type 2 queries with clubId. Both pull-to-refresh and the year-month picker call
 * getWalletdetailbalance with the current page, page size and month. A flag-1 result then replaces
 * the shared list in place and fills the income and expense labels. Any other type sends no
 * request. The route path is the one RechargeActivity navigates to after a payment.
 */
package com.zx.caohai.ui.home.club.details.club_money.transaction_details

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.zx.caohai.R
import com.zx.caohai.ui.home.club.details.club_money.MoneyPresenter
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.home.club.Walletdetail
import com.zx.tidalseamodule.domin.home.club.Walletdetailbalance
import kotlinx.android.synthetic.main.activity_transaction_details.*
import java.util.ArrayList
import java.util.Date

@Route(path = "/ui/home/club/details/club_money/transaction_details/TransactionDetailsActivity")
class TransactionDetailsActivity : BaseActivity<MoneyPresenter>(), BaseContract.BaseView {

    override fun getPresenter(): MoneyPresenter {
        return MoneyPresenter()
    }

    override fun rootView(): Int {
        return R.layout.activity_transaction_details
    }

    @JvmField
    var clubId: String? = null

    @JvmField
    var type: Int = -1

    var transactionDetailsAdapter: TransactionDetailsAdapter? = null

    var pvTime: TimePickerView? = null
    /**
     * Nothing here advances this and load-more is disabled, so every request asks for page 1 with
     * 20 rows.
     */
    var currentPage = 1
    var pageSize = 20
    /**
     * Month sent by every refresh, in the same yyyy-MM form the picker produces: the current month
     * until the picker changes it.
     */
    var date = MyUtils.dateToString(Date(), "yyyy-MM")
    var list: MutableList<Walletdetail> = ArrayList()

    override fun init() {
        (ARouter.getInstance().inject(this))
        year_moth.text = date
        smartRefreshLayout.autoRefresh()
        smartRefreshLayout.setOnRefreshListener {
            // Type 1 sends an empty club id and type 2 sends clubId; with any other type the
            // dialog is never shown and nothing is fetched.
            when (type) {
                1 -> {
                    dialog.show()
                    presenter.getWalletdetailbalance(currentPage, pageSize, "", date)
                }
                2 -> {
                    dialog.show()
                    presenter.getWalletdetailbalance(currentPage, pageSize, clubId.toString(), date)
                }
            }
        }
        smartRefreshLayout.setEnableLoadMore(false)
        // The adapter keeps a reference to this same list, which IsSuccess clears and refills, so
        // list must never be reassigned to a new instance.
        transactionDetailsAdapter = TransactionDetailsAdapter(R.layout.item_transaction_details, list)
        recyclerView.adapter = transactionDetailsAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        transactionDetailsAdapter!!.setOnItemClickListener { adapter, view, position ->

        }
        // 时间选择器
        pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v -> //选中事件回调

            val current = MyUtils.dateToString(date, "yyyy-MM")
            this.date = current
            // For a type other than 1 or 2, the stored month changes but the label and data stay
            // as they were.
            when (type) {
                1 -> {
                    dialog.show()
                    presenter.getWalletdetailbalance(currentPage, pageSize, "", current)
                    year_moth.text = current
                }
                2 -> {
                    dialog.show()
                    presenter.getWalletdetailbalance(currentPage, pageSize, clubId.toString(), current)
                    year_moth.text = current
                }
            }

        })
            //年月日时分秒 的显示与否
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .build()

    }

    override fun initListener() {
        moth_linear.setOnClickListener {
            pvTime?.show();
        }
    }

    /**
     * The refresh animation is stopped for every flag; only flag 1 updates the screen.
     */
    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        when (flag) {
            1 -> {
                // The cast throws if a flag-1 payload is not a Walletdetailbalance.
                val walletdetailbalance = o as Walletdetailbalance
                income.text = "收入${walletdetailbalance.income}"
                expenditure.text = "支出${walletdetailbalance.expenses}"
                // Clearing before adding replaces the rows, which suits a single page per month.
                list.clear()
                list.addAll(walletdetailbalance.list)
                transactionDetailsAdapter!!.notifyDataSetChanged()
            }
            else -> {

            }
        }
    }

    /**
     * On error, rows from the last successful load stay on screen.
     */
    override fun showError(flag: Int, e: Throwable) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
    }

    override fun complete(flag: Int) {

    }
}
