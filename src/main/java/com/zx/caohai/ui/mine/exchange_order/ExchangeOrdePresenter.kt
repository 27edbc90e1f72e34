/*
 * Wraps the shop-order network calls and reports each result to the bound view with a numeric
 * flag. Every method builds the same RxJava chain: the Api request runs on the io scheduler and
 * the callbacks arrive on the Android main thread. The subscription's Disposable goes to addReqs,
 * a result goes to mView.IsSuccess and a ResponseException goes to mView.showError, both tagged
 * with that method's flag. The flags run from 0 to 6 in declaration order, so a view tells
 * responses apart only by that number, and changing a flag here means changing the view's when
 * branches too.
 */
package com.zx.caohai.ui.mine.exchange_order

import com.zx.tidalseamodule.api.Api
import com.zx.tidalseamodule.api.BaseObserver
import com.zx.tidalseamodule.api.BasePresenter
import com.zx.tidalseamodule.api.ExceptionHandle.ResponseException
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.mine.exchange_order.Shoporder
import com.zx.tidalseamodule.domin.mine.exchange_order.ShoporderRemind
import com.zx.tidalseamodule.domin.mine.exchange_order.Shoporderpage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The class keeps no state of its own. Overlapping calls each register their own Disposable, and
 * nothing here cancels an earlier request of the same kind, so their results can arrive in any
 * order.
 */
class ExchangeOrdePresenter : BasePresenter<BaseContract.BaseView>() {

    //获取商品订单列表
    fun getShoporderpage(currentPage: Int, pageSize: Int, orderStatus: Int, productName: String) {
        // Flag 0. orderStatus and productName go straight to the Api, so the filter values come
        // entirely from the caller.
        Api.getInstance().getShoporderpage(currentPage, pageSize, orderStatus, productName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<Shoporderpage>() {
                    override fun onError(exception: ResponseException) {
                        mView.showError(0, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        // addReqs hands the Disposable to BasePresenter; without it this class
                        // would keep no reference to the running request.
                        super.onSubscribe(d)
                        addReqs(d)
                    }

                    override fun onNext(result: Shoporderpage) {
                        super.onNext(result)
                        mView.IsSuccess(0, result)
                    }
                })
    }

    fun getShoporderremind(id: Int) {
        // Flag 1. The id is an Int here, while the delete, confirm and detail calls take a String
        // id.
        Api.getInstance().getShoporderremind(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<ShoporderRemind>() {
                    override fun onError(exception: ResponseException) {
                        mView.showError(1, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addReqs(d)
                    }

                    override fun onNext(result: ShoporderRemind) {
                        super.onNext(result)
                        mView.IsSuccess(1, result)
                    }
                })
    }

    //删除订单
    fun getShoporderdel(id: String) {
        // Flag 2. The String result is passed to the view unchanged.
        Api.getInstance().getShoporderdel(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<String>() {
                    override fun onError(exception: ResponseException) {
                        mView.showError(2, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addReqs(d)
                    }

                    override fun onNext(result: String) {
                        super.onNext(result)
                        mView.IsSuccess(2, result)
                    }
                })
    }
    //确认收货
    fun getShoporderconfirm(id: String) {
        // Flag 3. The reply is parsed into ShoporderRemind, the same type as flag 1, so the view
        // must use the flag, not the type, to tell the two apart.
        Api.getInstance().getShoporderconfirm(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<ShoporderRemind>() {
                    override fun onError(exception: ResponseException) {
                        mView.showError(3, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addReqs(d)
                    }

                    override fun onNext(result: ShoporderRemind) {
                        super.onNext(result)
                        mView.IsSuccess(3, result)
                    }
                })
    }

    //获取商品订单详情
    fun getShoporder(id: String) {
        // Flag 4. Emits one Shoporder for the given id.
        Api.getInstance().getShoporder(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<Shoporder>() {
                    override fun onError(exception: ResponseException) {
                        mView.showError(4, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addReqs(d)
                    }

                    override fun onNext(result: Shoporder) {
                        super.onNext(result)
                        mView.IsSuccess(4, result)
                    }
                })
    }

    //客服电话列表
    fun getServicetelpage(currentPage: Int, pageSize: Int) {
        // Flag 5. The list is fetched page by page and parsed as ClubData rather than as an order
        // type.
        Api.getInstance().getServicetelpage(currentPage,pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<ClubData>() {
                    override fun onError(exception: ResponseException) {
                        mView!!.showError(5, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addReqs(d)
                    }

                    override fun onNext(result: ClubData) {
                        super.onNext(result)
                        mView!!.IsSuccess(5, result)
                    }
                })
    }

    //分享
    fun getSystemShare(id: Int, type: Int) {
        // Flag 6. id and type are forwarded as given, and the String result goes to the view.
        Api.getInstance().getSystemShare(id,type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<String>() {
                    override fun onError(exception: ResponseException) {
                        mView.showError(6, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addReqs(d)
                    }

                    override fun onNext(result: String) {
                        super.onNext(result)
                        mView.IsSuccess(6, result)
                    }
                })
    }
}
