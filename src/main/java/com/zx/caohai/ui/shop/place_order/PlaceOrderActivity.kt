/*
 * Runs an order confirmation screen for one product spec: it shows the item, keeps the quantity,
 * total and address in step, and submits the order. ARouter fills the route fields in init, and
 * the quantity buttons and text watcher then recompute the total from them. The order button
 * either submits at once or, for payType 3, opens a payment chooser that records payment_method.
 * IsSuccess reads payment_method to decide whether the server reply ends the flow or starts a
 * WeChat or Alipay payment. The chosen address is kept in mmkv, so the next order opens with it
 * already filled in.
 */
package com.zx.caohai.ui.shop.place_order

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zx.caohai.R
import com.zx.caohai.dialog.ChoosePaymentPopupWindow
import com.zx.caohai.ui.shop.ShopPresenter
import com.zx.caohai.view.CostInterface
import com.zx.caohai.zhifubao.MyALipayUtils
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.home.club_activity.Balance
import com.zx.tidalseamodule.domin.home.club_activity.WXpayBean
import kotlinx.android.synthetic.main.activity_place_order.*

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.HashMap

class PlaceOrderActivity : BaseActivity<ShopPresenter>(), BaseContract.BaseView {

    /**
     * Route extras are copied into these fields only by ARouter.inject in init, so they hold their
     * defaults until then.
     */
    @JvmField
    @Autowired
    var sliderImage:String? = ""
    @JvmField
    @Autowired
    var shopname:String? = ""
    @JvmField
    @Autowired
    var specString:String?=""
    /**
     * Kept as text and parsed with toBigDecimal on every total calculation, so the multiplication
     * stays in decimal arithmetic.
     */
    @JvmField
    @Autowired
    var price:String?=""
    /**
     * Sent to the server as specId when an order is placed.
     */
    @JvmField
    @Autowired
    var specListid:Int=-1
    /**
     * Selects both the wording of the amount label in PayType and the branch taken by the order
     * button; values outside the handled ones make the button do nothing.
     */
    @JvmField
    @Autowired
    var payType:Int=-1
    /**
     * Added once to the total, whatever the quantity.
     */
    @JvmField
    @Autowired
    var postage:Double=0.0
    /**
     * An empty string or null means no address is chosen, and the order button refuses to submit
     * in that case.
     */
    var addressId:String?=""
    /**
     * Stays null until a WeChat payment reply arrives and regToWx creates it.
     */
    private var mApi: IWXAPI? = null
    /**
     * Filled by the balance reply (flag 3) and handed to the payment chooser as text.
     */
    var surplusmoney:String?=null
    var choosePaymentPopupWindow: ChoosePaymentPopupWindow? = null
    /**
     * One map is reused for every submission, so each order writes over the same keys before
     * getExchange is called.
     */
    var hashMap: HashMap<String, Any?> = HashMap()
    /**
     * Starts at -1 and changes only when the payment chooser is used; IsSuccess relies on it to
     * interpret the order reply.
     */
    var payment_method:Int=-1
    override fun getPresenter(): ShopPresenter = ShopPresenter()

    override fun complete(flag: Int) {
    }

    override fun init() {


        // Must run before anything below reads the route fields.
        ARouter.getInstance().inject(this)

        dialog.show()
        // Fetches the balance at once, so it is usually there before the user opens the payment
        // chooser.
        presenter.getBalance ()

        img_right.visibility=View.VISIBLE
        img_right.setImageResource(R.mipmap.ic_more_one)
        Glide.with(this)
            .load(sliderImage)
            .into(place_sliderImage)

        place_shopname.text=shopname.toString()
        place_specString.text=specString.toString()
        if(postage>0) {
            distribution_mode.setRightString("邮费： ￥$postage")
        }else{
            distribution_mode.setRightString("免邮")
        }



        // Total = quantity × price + postage, rounded half-up to two places, e.g. 2 × 9.90 + 5.0 =
        // 24.80. BigDecimal(postage) takes the double's exact binary value, so 0.1 becomes a long
        // expansion, and setScale rounds it back to 0.10.
        place_price.text=place_number.text.toString()
            .toBigDecimal().multiply(price.toString().toBigDecimal()).add(BigDecimal(postage)).setScale(2,
            RoundingMode.HALF_UP).toString()
        place_number.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty field leaves the old total in place, because parsing empty text would
                // throw.
                if (place_number.text.toString().isEmpty()) return
                place_price.text=place_number.text.toString()
                    .toBigDecimal().multiply(price.toString().toBigDecimal()).add(BigDecimal(postage)).setScale(2,
                    RoundingMode.HALF_UP).toString()
                PayType(place_number.text.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })


        // Restores the address saved by onActivityResult on an earlier visit.
        if(mmkv.decodeString("addressId")!=null){
            place_name.text=mmkv.decodeString("name").toString()
            place_phone.text=mmkv.decodeString("phone").toString()
            place_address.text=mmkv.decodeString("addressDetail").toString()
            addressId=mmkv.decodeString("addressId").toString()

        }

        // The label begins by assuming a quantity of one; the watcher updates it after that.
        PayType("1")
    }

    override fun rootView() :Int=R.layout.activity_place_order
    override fun initListener() {

        location_address.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

                // Request code 2000 is what onActivityResult checks to pick up the chosen address.
                ARouter.getInstance().build("/ui/mine/settings/address_management/AddressManagementActivity")
                    .withInt("type",2)
                    .navigation(this@PlaceOrderActivity,2000)
            }

        })

        ic_reduce.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Empty text is reset to 1 before parsing; setText also fires the watcher.
                if (place_number.text.toString().isEmpty()) place_number.setText("1")
                var number=place_number.text.toString().toInt()
                // Quantity never goes below 1 through this button. At 1, the text is left alone
                // and the watcher does not fire, so the lines below still refresh the total.
                if(number>1){
                    place_number.setText((number-1).toString())
                }

                place_price.text=place_number.text.toString()
                    .toBigDecimal().multiply(price.toString().toBigDecimal()).add(BigDecimal(postage)).setScale(2,
                    RoundingMode.HALF_UP).toString()
                PayType(place_number.text.toString())

            }

        })
        ic_add.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (place_number.text.toString().isEmpty()) place_number.setText("1")
                var number=place_number.text.toString().toInt()
                // setText fires the watcher, which already recomputes the total and label; the
                // lines below do the same work again.
                place_number.setText((number+1).toString())

                place_price.text=place_number.text.toString()
                    .toBigDecimal().multiply(price.toString().toBigDecimal()).add(BigDecimal(postage)).setScale(2,
                        RoundingMode.HALF_UP).toString()
                PayType(place_number.text.toString())

            }

        })

        place_order.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (place_number.text.toString().isEmpty()) place_number.setText("1")
                if(addressId == null||addressId==""){
                    MyUtils.showSingleToast("请选择收货地址")
                    return
                }
                // The four branches below send the same fields, with payType itself as the type
                // string.
                when(payType){
                    1->{
                        hashMap.put("addressId",addressId.toString())
                        hashMap.put("num",place_number.text.toString())
                        hashMap.put("specId",specListid.toString())
                        hashMap.put("type",payType.toString())

                        dialog.show()
                        presenter.getExchange(hashMap)
                    }
                    2->{
                        hashMap.put("addressId",addressId.toString())
                        hashMap.put("num",place_number.text.toString())
                        hashMap.put("specId",specListid.toString())
                        hashMap.put("type",payType.toString())

                        dialog.show()
                        presenter.getExchange(hashMap)
                    }
                    101->{
                        hashMap.put("addressId",addressId.toString())
                        hashMap.put("num",place_number.text.toString())
                        hashMap.put("specId",specListid.toString())
                        hashMap.put("type",payType.toString())
                        dialog.show()
                        presenter.getExchange(hashMap)
                    }
                    102->{
                        hashMap.put("addressId",addressId.toString())
                        hashMap.put("num",place_number.text.toString())
                        hashMap.put("specId",specListid.toString())
                        hashMap.put("type",payType.toString())
                        dialog.show()
                        presenter.getExchange(hashMap)
                    }
                    // Let the user pick how to pay before placing the order
                    3->{
                        // Built anew on each tap, so it shows the balance and total of this moment.
                            choosePaymentPopupWindow = ChoosePaymentPopupWindow(
                                this@PlaceOrderActivity, surplusmoney.toString(),place_price.text.toString(),object :
                                    CostInterface {
                                    override fun OnItemClickListener(position: Int, string: String) {
                                        when(position){
                                            0->{
                                                // These three choices send type as an Int (3, 4 or
                                                // 6) rather than a string, then record which reply
                                                // handling IsSuccess should use.
                                                hashMap.put("addressId",addressId.toString())
                                                hashMap.put("num",place_number.text.toString())
                                                hashMap.put("specId",specListid.toString())
                                                hashMap.put("type",3)

                                                dialog.show()
                                                presenter.getExchange(hashMap)
                                                payment_method=1

                                            }
                                            1->{
                                                hashMap.put("addressId",addressId.toString())
                                                hashMap.put("num",place_number.text.toString())
                                                hashMap.put("specId",specListid.toString())
                                                hashMap.put("type",4)

                                                dialog.show()
                                                presenter.getExchange(hashMap)
                                                payment_method=2
                                            }
                                            2->{
                                                hashMap.put("addressId",addressId.toString())
                                                hashMap.put("num",place_number.text.toString())
                                                hashMap.put("specId",specListid.toString())
                                                hashMap.put("type",6)

                                                dialog.show()
                                                presenter.getExchange(hashMap)
                                                payment_method=3
                                            }

                                        }
                                        // The popup is closed after any choice, including a
                                        // position that is not handled.
                                        choosePaymentPopupWindow!!.dismiss()

                                    }

                                })

                        choosePaymentPopupWindow!!.showAtScreenBottom(
                            place_order
                        )
                    }
                }
            }

        })

    }

    /**
     * Every reply dismisses the loading dialog first, whatever its flag.
     */
    override fun IsSuccess(flag: Int, any: Any?) {
        dialog.dismiss()
        when(flag){
            2->{
                // payment_method is only set through the chooser; a direct submission leaves it at
                // its earlier value.
                when(payment_method){
                    // -1: a points exchange, which sets no payment method.
                    -1, 1->{
                        MyUtils.showSingleToast("兑换成功")
                        ARouter.getInstance().build("/ui/mine/exchange_order/ExchangeOrderActivity").navigation()
                    }
                    2->{
                        // The reply text is parsed as JSON into WXpayBean.
                        var data=MyUtils.fromJson(any.toString(), WXpayBean::class.java)

                        // Destructuring is positional: the names bind to WXpayBean's component
                        // functions in order, not by property name.
                        val (appId, nonceStr, partnerId, prepayId, sign, timeStamp) = data
                        //将appid注册到微信
                        //1. 初始化 IWXAPI
                        regToWx(appId.toString())
                        //2. 设置到IWXAPI
                        val req = PayReq()
                        req.appId = appId.toString()
                        req.partnerId = partnerId.toString()
                        req.prepayId = prepayId.toString()
                        // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app
                        // payments.
                        req.packageValue = "Sign=WXPay"
                        req.nonceStr = nonceStr.toString()
                        req.timeStamp = timeStamp.toString()
                        req.sign = sign.toString()
                        //发起请求
                        mApi?.sendReq(req)
                    }
                    3->{
                        // The reply text is passed unchanged as the Alipay order string.
                        MyALipayUtils.ALiPayBuilder().build().toALiPay(this,any.toString())
                    }
                }
            }
            3->{
                // The cast throws if a flag 3 reply is not a Balance.
                var result=any as Balance
                surplusmoney=result.balance.toString()
            }
        }

    }

    private fun regToWx(appId: String) {
        // A new API instance is created and registered for each WeChat payment, using the app id
        // in that reply.
        mApi = WXAPIFactory.createWXAPI(this, appId.toString())
        mApi?.registerApp(appId)
    }
    /**
     * Only the dialog is closed; no message is shown and the screen state stays unchanged.
     */
    override fun showError(flag: Int, any: Throwable?) {
        dialog.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick with no data leaves the current address unchanged.
        if (requestCode == 2000 && data != null) {
            val name = data.getStringExtra("name")
            val phone = data.getStringExtra("phone")
            val address = data.getStringExtra("addressDetail")
            addressId = data.getStringExtra("addressId")
            place_name.text=name.toString()
            place_phone.text=phone.toString()
            place_address.text=address.toString()

            // Saved so that init can prefill the same address next time.
            mmkv.encode("name",name.toString())
            mmkv.encode("phone",phone.toString())
            mmkv.encode("addressDetail",address.toString())
            mmkv.encode("addressId",addressId.toString())

        }

    }

    /**
     * Only changes the label text; the number shown in place_price comes from the total
     * calculation.
     */
    fun PayType(number:String){
        when(payType){
            1->{
                details_amount_haizhi.text=("共"+number+"件，合计嗨币：")
            }
            2->{
                details_amount_haizhi.text=("共"+number+"件，合计嗨值：")
            }
            101->{
                details_amount_haizhi.text=("共"+number+"件，合计嗨值：")
            }
            102->{
                details_amount_haizhi.text=("共"+number+"件，合计嗨值：")
            }
            3->{
                details_amount_haizhi.text=("共"+number+"件，合计元：")
            }
        }
    }


}
