/*
 * Wraps each shop-related backend call from Api in an RxJava subscription that runs on an io
 * thread and delivers results on the Android main thread. Every method follows the same path:
 * onSubscribe hands the Disposable to addReqs, onNext forwards the result to the view's IsSuccess,
 * and onError forwards the exception to showError. Each method tags both callbacks with its own
 * fixed flag (-1, 0, 1, 2, 3 or 4). A view that shares one IsSuccess uses that flag to tell
 * responses apart and cast the payload to the matching type. The methods share no state here
 * beyond mView and addReqs.
 */
package com.zx.caohai.ui.shop

import com.zx.tidalseamodule.api.Api
import com.zx.tidalseamodule.api.BaseObserver
import com.zx.tidalseamodule.api.BasePresenter
import com.zx.tidalseamodule.api.ExceptionHandle
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.home.club_activity.Balance
import com.zx.tidalseamodule.domin.shop.Shop
import com.zx.tidalseamodule.domin.shop.shopdetails.ShopDetails

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ShopPresenter: BasePresenter<BaseContract.BaseView>() {
       /**
        * Reports under flag -1 for both outcomes, and ShopFragment acts only on flag 0, so it
        * ignores this response.
        */
       fun getShareTotClubByTop(currentPage: Int, pageSize: Int, status: Int){
        Api.getInstance().getShareTotClubByTop(currentPage,pageSize,status)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<ClubData>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(-1, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Each subscription is passed to addReqs as soon as it starts, before any
                    // result arrives.
                    addReqs(d)
                }
                override fun onNext(result: ClubData) {
                    super.onNext(result)
                    mView.IsSuccess(-1,result)
                }
            })
    }
       /**
        * Flag 0 carries a Shop, and it is the only flag ShopFragment handles in IsSuccess, where
        * it casts the result to Shop.
        */
       fun getShopproduct(currentPage: Int, pageSize: Int, payType:String){
        Api.getInstance().getShopproduct(currentPage,pageSize,payType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<Shop>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    // A failure also reports flag 0, letting the view stop the loading indicators
                    // it started for this request.
                    mView.showError(0, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }
                override fun onNext(result: Shop) {
                    super.onNext(result)
                    mView.IsSuccess(0,result)
                }
            })
    }
            /**
             * Flag 1 carries a ShopDetails for the given product id.
             */
            fun getDetailInfo(id: Int){
        Api.getInstance().getDetailInfo(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<ShopDetails>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(1, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }
                override fun onNext(result: ShopDetails) {
                    super.onNext(result)
                    mView.IsSuccess(1,result)
                }
            })
    }
            /**
             * The request body is passed to Api untyped, and flag 2 carries the String response.
             */
            fun getExchange(any: Any){
        Api.getInstance().getExchange(any)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(2, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }
                override fun onNext(result: String) {
                    super.onNext(result)
                    mView.IsSuccess(2,result)
                }
            })
    }
            /**
             * Takes no arguments and passes a fixed string to Api, and flag 3 carries a Balance.
             */
            fun getBalance() {
        Api.getInstance().getBalance("")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<Balance>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(3, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }
                override fun onNext(result: Balance) {
                    super.onNext(result)
                    mView.IsSuccess(3,result)
                }
            })
    }
            /**
             * Flag 4 carries the String response for the given id and type.
             */
            fun getSystemShare(id: Int,type: Int) {
        Api.getInstance().getSystemShare(id,type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(4, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }
                override fun onNext(result: String) {
                    super.onNext(result)
                    // Both String-returning calls reach IsSuccess with the same payload type, so
                    // only the flag (2 or 4) separates them.
                    mView.IsSuccess(4,result)
                }
            })
    }
    }
