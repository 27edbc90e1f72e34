/*
 * Shows one balance: the user's own for type 1, or a club's for type 2. The value comes from
 * MoneyPresenter.getBalance. init injects clubId and type, sets up the labels and the details
 * link, and requests the balance; onResume requests it again. IsSuccess handles flag 0 as a
 * Balance and flag 7 as the real-name status. Flag 7 decides whether Withdrawal leads to the
 * withdrawal screen or to the real-name screen. Recharge is visible only for type 1. The frozen
 * amount is loaded only for type 2.
 */
package com.zx.caohai.ui.home.club.details.club_money

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.zx.caohai.R
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.home.club_activity.Balance
import kotlinx.android.synthetic.main.activity_club_money.*

class ClubMoneyActivity : BaseActivity<MoneyPresenter>(), BaseContract.BaseView{

    override fun getPresenter(): MoneyPresenter {
        return MoneyPresenter()
    }

    @JvmField
    var clubId: String? = null
    // With the default -1, neither when branch runs and no balance is requested.
    @JvmField
    var type: Int =-1   // 1我的金额 2俱乐部金额
    // Text of the last loaded balance, passed on to the withdrawal screen. It stays empty until a
    // flag-0 result arrives.
    var balance_money : String =""
    // Set only for type 2. For type 1 FrozenActivity receives an empty string.
    var balanceFrozen : String =""

    override fun rootView(): Int {
        return R.layout.activity_club_money
    }

    override fun initListener() {
        // Withdrawal only asks for real-name status here; the navigation happens later, when the
        // flag-7 result reaches IsSuccess.
        Withdrawal.setOnClickListener {
            presenter.getIsRealName()
        }
        Recharge.setOnClickListener {
            // "$clubId" sends the text "null" when clubId is absent, while the Frozen route below
            // passes clubId as it is.
            ARouter.getInstance().build("/ui/home/club/details/club_money/recharge/RechargeActivity")
                .withString("clubId","$clubId")
                .withInt("type",type)
                .navigation()
        }
        Frozen.setOnClickListener {
            ARouter.getInstance().build("/ui/home/club/details/club_money/frozen/FrozenActivity")
                .withString("balanceFrozen",balanceFrozen)
                .withString("clubId",clubId)
                .navigation()
        }
    }

    override fun init() {
        // Injection must come first, since type and clubId drive the branch below.
        ARouter.getInstance().inject(this)

        // Type 1 requests the user's own balance with an empty id; type 2 requests it by club id.
        when(type){
            1->{
                Recharge.visibility = View.VISIBLE
                club_money_name.text="余额(元)"
                dialog.show()
                presenter.getBalance("")
            }
            2->{
                Recharge.visibility = View.GONE
                club_money_name.text="俱乐部余额(元)"
                dialog.show()
                presenter.getBalance("$clubId")
            }
        }

        title_content.text =""
        title_right.text="余额明细"
        title_right.visibility=View.VISIBLE
        title_right.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                ARouter.getInstance().build("/ui/home/club/details/club_money/transaction_details/TransactionDetailsActivity")
                    .withString("clubId","$clubId")
                    .withInt("type",type)
                    .navigation()
            }
        })
    }

    // Repeats init's setup and request so the figure updates whenever the screen returns to the
    // foreground, for example after recharge or withdrawal.
    override fun onResume() {
        super.onResume()
        when(type){
            1->{
                Recharge.visibility = View.VISIBLE
                club_money_name.text="余额(元)"
                dialog.show()
                presenter.getBalance("")
            }
            2->{
                Recharge.visibility = View.GONE
                club_money_name.text="俱乐部余额(元)"
                dialog.show()
                presenter.getBalance("$clubId")
            }
        }

    }

    override fun complete(flag: Int) {

    }

    // The dialog closes for every flag, including ones handled by neither branch.
    override fun IsSuccess(flag: Int, value: Any?) {
        dialog.dismiss()
        when(flag){
            0 ->{
                when(type){
                    1->{
                        // Type 1 shows only the spendable balance and leaves the Frozen row and
                        // balanceFrozen untouched.
                        val datas = value as Balance
                        club_money.text = datas.balance.toString()
                        balance_money = datas.balance.toString()
                    }
                    2->{
                        val datas = value as Balance
                        club_money.text = datas.balance.toString()
                        // Type 2 also puts the frozen amount on the Frozen row and keeps its text
                        // for FrozenActivity.
                        Frozen.setRightString(datas.balanceFrozen.toString())
                        balance_money = datas.balance.toString()
                        balanceFrozen = datas.balanceFrozen.toString()
                    }
                }

            }
            7 ->{
                // Status 0 shows a toast and opens real-name verification; status 1 opens
                // withdrawal. Any other value does nothing.
                val datas = value as Int
                when(datas){
                    0 ->{
                        MyUtils.showSingleToast("请先实名认证")
                        ARouter.getInstance().build("/ui/mine/settings/real_name/RealNameActivity").navigation()
                    }
                    1 ->{
                        ARouter.getInstance().build("/ui/home/club/details/club_money/withdrawal/WithdrawalActivity")
                            .withString("balance_money","$balance_money")
                            .navigation()
                    }
                }
            }
        }
    }

    // Errors only close the dialog, so the last shown balance stays on screen.
    override fun showError(flag: Int, error: Throwable) {
        dialog.dismiss()
    }
}
