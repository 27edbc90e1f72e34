/*
 * Lets the user choose data cards for a club activity, shows the fee as the per-card amount times
 * the number of cards, and submits the registration through the presenter. The card picker and the
 * card editor both return their cards to onActivityResult under request code 2000. That handler
 * rebuilds the shown list, the fee and the comma-joined id string. Submitting either registers for
 * free or opens a payment popup; the chosen method is stored in payment_method, which IsSuccess
 * reads to finish, start a WeChat payment or hand the response to Alipay. Payment outcomes arrive
 * as EventBus MessageWrap events.
 */
package com.zx.caohai.ui.home.club_activities.registration_activities

import android.content.Intent
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zx.caohai.R
import com.zx.caohai.dialog.ChoosePaymentPopupWindow
import com.zx.caohai.ui.home.club_activities.ClubActivitiesPresenter
import com.zx.caohai.ui.home.club_activities.adapter.RegistrationActivitiesAdapter
import com.zx.caohai.view.CostInterface
import com.zx.caohai.zhifubao.MessageWrap
import com.zx.caohai.zhifubao.MyALipayUtils
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.home.club_activity.Balance
import com.zx.tidalseamodule.domin.home.club_activity.DefaultFriendCard
import com.zx.tidalseamodule.domin.home.club_activity.WXpayBean

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_registration_activities.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegistrationActivitiesActivity : BaseActivity<ClubActivitiesPresenter>(), BaseContract.BaseView {
    /**
     * Injection reads this extra with the current value as default, so it stays -1 when the intent
     * has no chargeType.
     */
    @JvmField
    @Autowired
    var chargeType: Int = -1
    @JvmField
    @Autowired
    var id: String? = ""
    /**
     * Per-card fee as a decimal string; it is multiplied by the card count with BigDecimal, which
     * throws if the text is not a number.
     */
    @JvmField
    @Autowired
    var amount: String? = ""
    /**
     * Total fee, amount times card count; the submit button parses it to choose between free
     * registration and the payment popup.
     */
    var paymoney: String? = ""//付款金额
    /**
     * Filled when the balance query answers (flag 8) and passed as text to the payment popup.
     */
    var surplusmoney: String? = ""//余额
    var choosePaymentPopupWindow:ChoosePaymentPopupWindow?=null
    /**
     * 0 free, 1 balance, 2 WeChat, 3 Alipay; set when a registration request is sent and read by
     * IsSuccess on flag 5.
     */
    var payment_method=-1
    var ids: String? = ""//资料卡id
    private var mApi: IWXAPI? = null//微信支付
    var registrationActivitiesAdapter: RegistrationActivitiesAdapter?=null
    /**
     * list backs the adapter while mlist holds the cards submitted; after a result both hold the
     * same cards in separate lists.
     */
    var list:MutableList<DefaultFriendCard> = ArrayList()
    var mlist:MutableList<DefaultFriendCard> = ArrayList()//添加资料卡集合
    /**
     * One map reused for every registration request, so each send overwrites the same three keys.
     */
    var hashMap=HashMap<String, Any> ()

    override fun getPresenter(): ClubActivitiesPresenter = ClubActivitiesPresenter()

    override fun init() {
        // Must run first so id and amount are filled before they are read.
        ARouter.getInstance().inject(this)
        presenter.getBalance()//查询余额
        title_right.visibility= View.VISIBLE
        title_right.text = "添加"
        title_right.setTextColor(resources.getColor(R.color.view_42D2E5))
        title_right.setOnClickListener {  //添加资料卡
            // Same request code as the card picker, so both results go through one branch of
            // onActivityResult.
            ARouter.getInstance().build("/ui/home/club_activities/edit_data_card/EditDataCardActivity").withInt("type",1).navigation(this, 2000)
        }

        //绑定资料卡
        registrationActivitiesAdapter=RegistrationActivitiesAdapter(R.layout.item_registration_activities,list)
        recyclerView.adapter=registrationActivitiesAdapter
        recyclerView.layoutManager=(LinearLayoutManager(this))
        //点击事件
        registrationActivitiesAdapter!!.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.item_detele_act) {
                // mlist is updated before list so list[i] still refers to the tapped card;
                // removing from list first would shift the index. With amount "50" and three
                // cards, deleting one leaves 50 × 2 = 100.
                mlist.remove(list[i])
                ids = MyUtils.listToString(mlist.map { it.id.toString() })
                list.remove(list[i])
                registrationActivitiesAdapter!!.notifyDataSetChanged()
                registration_money.text=  (BigDecimal(amount.toString()).multiply(BigDecimal(list.size))).toString()
                paymoney=  (BigDecimal(amount.toString()).multiply(BigDecimal(list.size))).toString()
            }
        }
    }

    override fun initListener() {

        select_card_male.setOnSuperTextViewClickListener {  //选择资料卡
            ARouter.getInstance().build("/ui/home/club_activities/my_information_card/MyInformationCardActivity").navigation(this, 2000)
        }

        confirm_registration.setOnClickListener {  //提交
            // Without any chosen card nothing is sent and only a toast appears.
            if (mlist.size <= 0) {
                MyUtils.showSingleToast("请选择资料卡")
            }else{
                // A total such as "0" or "0.00" parses to 0 and takes the free path with type 0.
                if (paymoney!!.toDouble() > 0) {//弹出支付popupWindow
                    ChoosePaymentPop()
                } else {
                    hashMap.put("activityId",id.toString())//俱乐部活动id
                    hashMap.put("ids",ids.toString())//资料卡id多个逗号间隔
                    hashMap.put("type",0)//支付方式 0=免费报名
                    dialog.show()
                    presenter.getSaveBangApply(hashMap)//俱乐部活动报名
                    payment_method=0
                }
            }
        }
    }

    //弹出支付popupWindow
    fun ChoosePaymentPop(){
        // Built anew on each tap, so it shows the balance and the amount of the cards picked now.
            choosePaymentPopupWindow= ChoosePaymentPopupWindow(this,surplusmoney.toString(),paymoney.toString(),object: CostInterface {
                // Positions 0, 1 and 2 send type 3, 4 and 6 and set payment_method to 1, 2 and 3.
                override fun OnItemClickListener(position: Int, string: String) {
                    when(position){
                        0->{  //余额支付
                            hashMap.put("activityId",id.toString())//俱乐部活动id
                            hashMap.put("ids",ids.toString())//资料卡id多个逗号间隔
                            hashMap.put("type",3)//支付方式 3=余额支付
                            dialog.show()
                            presenter.getSaveBangApply(hashMap)//俱乐部活动报名
                            payment_method=1
                        }
                        1->{  //微信支付
                            hashMap.put("activityId",id.toString())//俱乐部活动id
                            hashMap.put("ids",ids.toString())//资料卡id多个逗号间隔
                            hashMap.put("type",4)//支付方式 4=微信原生支付
                            dialog.show()
                            presenter.getSaveBangApply(hashMap)//俱乐部活动报名
                            payment_method=2
                        }
                        2->{  //支付宝支付
                            hashMap.put("activityId",id.toString())//俱乐部活动id
                            hashMap.put("ids",ids.toString())//资料卡id多个逗号间隔
                            hashMap.put("type",6)//支付方式 6=支付宝原生支付
                            dialog.show()
                            presenter.getSaveBangApply(hashMap)//俱乐部活动报名
                            payment_method=3
                        }
                    }
                    // Dismissed after every click, including a position none of the branches
                    // handles.
                    choosePaymentPopupWindow!!.dismiss()
                }
            })
        choosePaymentPopupWindow!!.showAtScreenBottom(confirm_registration)
    }

    override fun rootView(): Int = R.layout.activity_registration_activities

    override fun IsSuccess(flag: Int,o: Any?) {
        // The loading dialog is closed for every response, before the flag is examined.
        dialog.dismiss()
        when (flag) {
            5 -> {//报名接口
                when(payment_method){
                    0->{  //免费报名
                        MyUtils.showSingleToast("报名成功")
                        finish()
                    }
                    1->{  //余额报名
                        MyUtils.showSingleToast("余额支付成功")
                        finish()
                    }
                    2->{  //微信报名
                        Log.e("TAG", "weixin: "+o)
                        val rpMessage = MyUtils.fromJson(o.toString(), WXpayBean::class.java)
                        // Destructuring follows the order of WXpayBean's component functions, so
                        // these names only line up if the class declares its fields in this order.
                        val (appid, noncestr, partnerid, prepayid, sign,timestamp)=rpMessage
                        // mApi is created with the app id from the response, so it exists before
                        // sendReq; the safe call skips sending if it is still null.
                        regToWx(appid.toString())
                        val req = PayReq()//微信支付实体类
                        //应用ID
                        req.appId = appid.toString()
                        //商家id
                        req.partnerId=partnerid.toString()
                        req.prepayId=prepayid.toString()
                        // Fixed package value the WeChat SDK expects for app payments.
                        req.packageValue = "Sign=WXPay"
                        req.nonceStr=noncestr.toString()
                        req.timeStamp=timestamp.toString()
                        //签名
                        req.sign=sign.toString()
                        mApi?.sendReq(req)
                    }
                    3->{  //支付宝报名
                        // The response text is passed on as the Alipay order string.
                        MyALipayUtils.ALiPayBuilder().build().toALiPay(this@RegistrationActivitiesActivity, o.toString())
                        Log.e("TAG", "zhifu: "+o)
                    }
                }
            }
            8->{  //查询余额
                // The response for flag 8 is cast to Balance; another type would throw
                // ClassCastException.
                surplusmoney=(o as Balance).balance.toString()
            }
        }
    }

    override fun complete(flag: Int) {

    }

    /**
     * Errors only close the loading dialog; no message is shown and payment_method keeps its
     * value.
     */
    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked: any result with data replaces the whole selection.
        if (requestCode == 2000) {
            if (data != null) {
                mlist = data.getParcelableArrayListExtra<DefaultFriendCard>("Mlist")
                list.clear()
                list.addAll(mlist)
                registrationActivitiesAdapter!!.notifyDataSetChanged()
                registration_money.text=  (BigDecimal(amount.toString()).multiply(BigDecimal(list.size))).toString()
                paymoney = (BigDecimal(amount.toString()).multiply(BigDecimal(list.size))).toString()
                val idlist = ArrayList<String>()//id集合
                // ids is rebuilt on each pass, so after the last pass it joins every card id, e.g.
                // "3,7".
                for (i in mlist.indices) {
                    idlist.add(mlist[i].id.toString())//指定资料卡id
                    ids= MyUtils.listToString(idlist)//资料卡集合用逗号拼接
                }
            }
        }
    }


    // 将该app注册到微信
    private fun regToWx(app:String) {
        // 通过WXAPIFactory工厂获取IWXAPI的实例
        mApi = WXAPIFactory.createWXAPI(this, app)

        //将应用的appId注册到微信
        mApi?.registerApp(app)
    }

    /**
     * Sticky, so a payment result posted before registration is still delivered when onStart
     * registers; numbers 1 and 3 close the screen, 2 and 4 show a failure toast.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun MessageWrapEventBus(message: MessageWrap) {
        when(message.number){
            1->{//支付成功
                finish()
            }
            2->{//支付失败
                TidalSeaApp.showToast("支付失败")
            }
            3->{//支付成功
                finish()
            }
            4->{//支付失败
                TidalSeaApp.showToast("支付失败")
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // onStart runs each time the screen becomes visible, and registering twice would throw,
        // hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    override fun onDestroy() {
        // Clears sticky events of every type so an old payment result is not delivered to the next
        // subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().removeAllStickyEvents()
        }
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
