/*
 * Shows one exchange order, whose id arrives through ARouter injection. init starts two presenter
 * requests, one for the order and one for a page of service phone numbers, with a loading dialog
 * shown. Every result returns through IsSuccess, which tells them apart by a flag: the order
 * result fills the views and sets the action buttons by orderStatus, while the phone result fills
 * `phone` for the contact dialog. The action buttons call further presenter methods, and those
 * results come back as flags 1 to 3, which only show a toast. The contact button is wired only
 * once CALL_PHONE is granted; initListener runs again after the grant.
 */
package com.zx.caohai.ui.mine.exchange_order.orderdetails

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.zx.caohai.R
import com.zx.caohai.dialog.SettingsPopupWindow
import com.zx.caohai.dialog.ShareToPopupWindow
import com.zx.caohai.ui.mine.exchange_order.ExchangeOrdePresenter
import com.zx.caohai.view.CostInterface
import com.zx.tidalseamodule.api.Constant
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Record
import com.zx.tidalseamodule.domin.mine.exchange_order.Shoporder

class OrderDetailsActivity : BaseActivity<ExchangeOrdePresenter>(),
    BaseContract.BaseView {

    /**
     * Stays null until ARouter.inject in init fills it from the route's "id" extra.
     */
    @Autowired(name = "id")
    @JvmField
    var id: String? = null

    /**
     * Created on the first tap of the contact button and then reused, so it keeps the phone string
     * it was given at that moment.
     */
    var settingsPopupWindow: SettingsPopupWindow? = null
    var shareToPopupWindow: ShareToPopupWindow? = null
    /**
     * Filled by the flag 6 result, which carries the share link.
     */
    var shareurl: String? = null
    /**
     * Page 1 with size 10 is the only page ever requested for service numbers.
     */
    var currentPage = 1
    var pageSize = 10
    /**
     * Overwritten by the flag 5 result and dialed with ACTION_CALL; it stays "" if that result has
     * no records.
     */
    var phone: String? = ""
    var clubData = ClubData()
    var listShare: MutableList<Record> = ArrayList()

    override fun getPresenter(): ExchangeOrdePresenter {
        return ExchangeOrdePresenter()
    }

    override fun rootView(): Int {
        return R.layout.activity_order_details
    }

    override fun init() {
        // Injection must come before the requests below, because they read id.
        ARouter.getInstance().inject(this)
        val tip = findViewById<TextView>(R.id.title_content)
        // A single dialog covers both requests; the first IsSuccess or showError closes it, even
        // if the other request is still pending.
        dialog.show()
        presenter.getShoporder(id.toString())
        presenter.getServicetelpage(currentPage, pageSize);
        tip.text = ""
        // The share icon starts hidden, so the click handler set below only runs once the icon is
        // visible.
        findViewById<ImageView>(R.id.img_right).visibility = View.GONE
        findViewById<ImageView>(R.id.img_right).setOnClickListener {
            Constant.WXSTATIC=2
            dialog.show()
            // id must be a numeric string here, since !! and toInt throw on null or non-numeric
            // text.
            presenter.getSystemShare(id!!.toInt(), 4)
            shareToPopupWindow!!.Update()
            shareToPopupWindow!!.showAtScreenBottom(findViewById<ImageView>(R.id.img_right))
        }
    }

    override fun initListener() {
        // Runtime permission checks apply only from API 23; on older versions the button is wired
        // at once.
        if (Build.VERSION.SDK_INT >= 23) {
            val permissions = arrayOf<String>(
                Manifest.permission.CALL_PHONE,
            )
            // If any permission is missing, all are requested with code 101 and the method returns
            // before wiring the contact button; that button then has no handler until the grant
            // arrives.
            for (str in permissions) {
                if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                        permissions,
                        101
                    )
                    return
                }
            }
        }
        findViewById<TextView>(R.id.ic_contact_customer_service).setOnClickListener(View.OnClickListener {
            val ci: CostInterface = object : CostInterface {
                override fun OnItemClickListener(position: Int, string: String) {
                    // Only item 0 dials, using a URI built from phone; for example, phone "123"
                    // gives "tel:123". Any other item just closes the popup.
                    when (position) {
                        0 -> {
                            val intent = Intent()
                            intent.action = Intent.ACTION_CALL
                            val uri = Uri.parse("tel:$phone")
                            intent.data = uri
                            startActivity(intent)
                        }
                    }
                    settingsPopupWindow!!.dismiss()
                }
            }
            // The popup is built only when none exists yet, so later changes to phone do not reach
            // it.
            if (settingsPopupWindow == null) settingsPopupWindow =
                SettingsPopupWindow(this@OrderDetailsActivity, phone.toString(), ci)
            settingsPopupWindow!!.showAtScreenBottom(findViewById<TextView>(R.id.ic_contact_customer_service))
        })

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The listeners are wired again only when every requested permission is granted; a denied
        // request or an empty result, such as a cancelled dialog, leaves the button unwired.
        if (requestCode == 101 && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            initListener()
        }
    }

    /**
     * The flags as handled here: 4 is order details, 5 is service phones, 6 is the share link, 1
     * is a shipping reminder, 2 is a deletion, and 3 is a receipt confirmation. Each branch casts
     * o to the type it expects.
     */
    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        when (flag) {
            4 -> {
                val shoporder = o as Shoporder

                findViewById<TextView>(R.id.order_details_deliveryId).text =
                    shoporder.deliveryId.toString()
                findViewById<TextView>(R.id.order_details_deliveryName).text =
                    shoporder.deliveryName.toString()
                findViewById<TextView>(R.id.order_details_copy).setOnClickListener(View.OnClickListener {
                    // Copying happens only when a delivery number exists; otherwise the tap does
                    // nothing.
                    if(shoporder.deliveryId!=null){
                        val clipboard: ClipboardManager =
                            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip =
                            ClipData.newPlainText("playerId", shoporder.deliveryId.toString())
                        clipboard.setPrimaryClip(clip)
                        MyUtils.showSingleToast("复制成功")
                    }
                })
                findViewById<TextView>(R.id.order_details_name).text =shoporder.name.toString()
                findViewById<TextView>(R.id.order_details_phone).text = shoporder.phone.toString()
                findViewById<TextView>(R.id.order_details_address).text = shoporder.address.toString()
                Glide.with(this).load(shoporder.image).into(findViewById<ImageView>(R.id.order_details_image))
                findViewById<TextView>(R.id.order_details_productName).text = shoporder.productName.toString()
                findViewById<TextView>(R.id.order_details_deliveryType).text = shoporder.spec.toString()
                // The price is shown as a deduction; for example, a totalPrice of 100 shows
                // "-100".
                findViewById<TextView>(R.id.order_details_totalPrice).text ="-"+ shoporder.totalPrice.toString()
                findViewById<TextView>(R.id.order_details_postage).text = shoporder.postage.toString()
                // Both the create-time and create-date views show createDate.
                findViewById<TextView>(R.id.order_details_createTime).text =shoporder.createDate.toString()
                findViewById<TextView>(R.id.order_details_createDate).text = shoporder.createDate.toString()

                // Status 3 means awaiting shipment and offers a reminder. Status 6 means awaiting
                // receipt; it reveals the delivery and receipt times and offers confirmation.
                // Status 7 means completed; it adds delete and exchange-again buttons. Any other
                // status keeps the layout's defaults.
                when(shoporder.orderStatus){
                    3 ->{
                        findViewById<TextView>(R.id.order_details_biaoqLab).text ="待发货"
                        findViewById<TextView>(R.id.confirm_exchange).text ="提醒发货"
                        findViewById<TextView>(R.id.confirm_exchange).setOnClickListener(View.OnClickListener {
                            dialog.show()
                            presenter.getShoporderremind(shoporder.id)
                        })
                    }
                    6 ->{
                        findViewById<TextView>(R.id.order_details_biaoqLab).text ="待收货"
                        findViewById<LinearLayout>(R.id.deliveryTime_linear).visibility=View.VISIBLE
                        findViewById<LinearLayout>(R.id.receiptTime_linear).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.confirm_exchange).text ="确认收货"
                        findViewById<TextView>(R.id.confirm_exchange).setOnClickListener(View.OnClickListener {

                            dialog.show()
                            // The outcome returns as flag 3.
                            presenter.getShoporderconfirm(shoporder.id.toString())
                        })
                        findViewById<TextView>(R.id.order_details_deliveryTime).text  = shoporder.deliveryTime.toString()
                        findViewById<TextView>(R.id.order_details_receiptTime).text  = shoporder.receiptTime.toString()
                    }
                    7 ->{
                        findViewById<TextView>(R.id.order_details_biaoqLab).text ="兑换成功"
                        findViewById<LinearLayout>(R.id.deliveryTime_linear).visibility=View.VISIBLE
                        findViewById<LinearLayout>(R.id.receiptTime_linear).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.order_details_deliveryTime).text =shoporder.deliveryTime.toString()
                        findViewById<TextView>(R.id.order_details_receiptTime).text  = shoporder.receiptTime.toString()
                        findViewById<TextView>(R.id.cancellation_of_order).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.cancellation_of_order).text ="删除订单"
                        findViewById<TextView>(R.id.cancellation_of_order).setOnClickListener(View.OnClickListener {
                            dialog.show()
                            // The outcome returns as flag 2.
                            presenter.getShoporderdel(shoporder.id.toString())
                        })
                        findViewById<TextView>(R.id.confirm_exchange).text ="再次兑换"
                        findViewById<TextView>(R.id.confirm_exchange).setOnClickListener(View.OnClickListener {
                            // The order's product id is passed as the "id" extra to the shop
                            // details route.
                            ARouter.getInstance()
                                .build("/ui/shop/ShopDetailsActivity")
                                .withInt("id", shoporder.productId).navigation()

                        })
                    }
                }
            }
            5 -> {
                clubData= o as ClubData
                val size = clubData.records.size
                // The loop keeps only the last record's number; for example, records with numbers
                // A then B leave phone as B.
                for (index in 0 until size) {
                    phone =clubData.records[index].serviceTel
                }
            }
            6 -> {
                shareurl = o as String

            }
            // After delete, remind or confirm only a toast appears; the order is not reloaded and
            // the page stays open.
            2 -> {
                MyUtils.showSingleToast("删除订单成功")
            }
            1 -> {
                MyUtils.showSingleToast("提醒发货成功")
            }
            3 -> {

                MyUtils.showSingleToast("确认收货成功")
            }
        }
    }

    /**
     * A failure only closes the loading dialog and shows no message.
     */
    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
    }

    override fun complete(flag: Int) {

    }
}
