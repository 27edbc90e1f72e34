/*
 * Each public method starts one server request through the Api singleton and reports the outcome
 * to the attached view, tagging it with a fixed integer code. The request is subscribed on the io
 * scheduler and its emissions are observed on the Android main thread, so the view callbacks run
 * on the UI thread. Every subscription's Disposable is handed to addReqs from BasePresenter as
 * soon as it is created. A success goes to mView.IsSuccess(code, result) and a failure goes to
 * mView.showError(code, exception), using the same code for both outcomes of one method, so the
 * view tells calls apart by that number.
 */
package com.zx.caohai.ui.mine

import com.zx.tidalseamodule.api.Api
import com.zx.tidalseamodule.api.BaseObserver
import com.zx.tidalseamodule.api.BasePresenter
import com.zx.tidalseamodule.api.ExceptionHandle
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.home.club.Walletdetailbalance
import com.zx.tidalseamodule.domin.home.club_activity.Balance
import com.zx.tidalseamodule.domin.mine.WalletScore
import com.zx.tidalseamodule.domin.mine.my_concerns.RelationList
import com.zx.tidalseamodule.domin.shop.Shop

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Request codes run from 0 to 12, one per method with none repeated. The view must branch on the
 * code and cast the result to that method's type: for example, code 0 carries a Balance and code 9
 * carries a Shop.
 */
class MinePresenter : BasePresenter<BaseContract.BaseView>() {

    //获取余额
    fun getBalance() {
        // subscribeOn affects the upstream wherever it sits in the chain, so the network call runs
        // on Schedulers.io() while observeOn moves onNext and onError to the main thread. Swapping
        // these two lines would not change that split.
        Api.getInstance().getBalance("")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<Balance>() {
                // Failures arrive already wrapped as ExceptionHandle.ResponseException and are
                // forwarded with code 0, the same code a successful balance result uses.
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(0, exception)
                }

                // super.onSubscribe runs first so BaseObserver's own subscription handling is
                // kept, and then the Disposable is registered through addReqs.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                // super.onNext runs before the view is told, so any base handling of the result
                // happens first.
                override fun onNext(result: Balance) {
                    super.onNext(result)
                    mView.IsSuccess(0, result)
                }
            })

    }

    //扫码绑定
    fun getBindingQRCodeToPhone(carId: String) {
        // The carId argument is passed to the endpoint unchanged. The reply arrives as a raw
        // String under code 1, leaving any parsing to the view.
        Api.getInstance().getBindingQRCodeToPhone(carId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(1, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: String) {
                    super.onNext(result)
                    mView.IsSuccess(1, result)
                }
            })

    }

    //获取积分总额
    fun getScore() {
        // Reads the score property of the Api instance, which yields the observable without
        // arguments. Results come back as WalletScore with code 2.
        Api.getInstance().score
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<WalletScore>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(2, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: WalletScore) {
                    super.onNext(result)
                    mView.IsSuccess(2, result)
                }
            })

    }

    //查询用户的俱乐部
    fun getSelectClubByTop1(
        currentPage: Int,
        pageSize: Int,
        status: Int,
        toUserId: Int
    ) {
        // All four arguments are forwarded in the same order they are received. A ClubData result
        // is reported with code 3.
        Api.getInstance().getSelectClubByTop1(
            currentPage,
            pageSize,
            status,
            toUserId
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<ClubData>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(3, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: ClubData) {
                    super.onNext(result)
                    mView.IsSuccess(3, result)
                }
            })

    }

    //查询我的关注人列表
    fun getRelationList(any: Any) {
        // The parameter is typed Any and forwarded as is, so its shape is whatever the caller
        // builds. A success brings a RelationList under code 4.
        Api.getInstance().getRelationList(any)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<RelationList>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(4, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: RelationList) {
                    super.onNext(result)
                    mView.IsSuccess(4, result)
                }
            })

    }

    //查询钱包积分
    fun getWalletScore() {
        // Also yields a WalletScore, like getScore, but under code 5. The view must use the code,
        // not the result type, to tell these two replies apart.
        Api.getInstance().getWalletScore()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<WalletScore>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(5, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: WalletScore) {
                    super.onNext(result)
                    mView.IsSuccess(5, result)
                }
            })

    }

    /**
     * No arguments are sent. The reply is a plain String reported with code 6.
     */
    fun getCheckIn() {
        Api.getInstance().getCheckIn()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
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

    //分页查询积分列表
    fun getPageScoren(currentPage: Int, pageSize: Int, date: String) {
        // currentPage, pageSize and date are passed in that order, and the result arrives as a
        // Walletdetailbalance under code 7.
        Api.getInstance().getPageScoren(currentPage, pageSize, date)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<Walletdetailbalance>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(7, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: Walletdetailbalance) {
                    super.onNext(result)
                    mView.IsSuccess(7, result)
                }
            })

    }

    //查询活动
    fun getFindByActivity(
        currentPage: Int,
        pageSize: Int,
        activityName: String,
        city: String,
        clubId: String,
        dateType: Int,
        isLocation: Int,
        km: Int,
        latitude: Double,
        longitude: Double,
        provinces: String,
        status: Int
    ) {
        // The twelve arguments are passed positionally in the order received, so a caller that
        // swaps same-typed values such as latitude and longitude gets no compile error. The result
        // is ClubData, the same type as code 3, but it is tagged 8.
        Api.getInstance().getFindByActivity(
            currentPage,
            pageSize,
            activityName,
            city,
            clubId,
            dateType,
            isLocation,
            km,
            latitude,
            longitude,
            provinces,
            status
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<ClubData>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(8, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: ClubData) {
                    super.onNext(result)
                    mView.IsSuccess(8, result)
                }
            })

    }

    //积分商城列表
    fun getShopproduct(currentPage: Int, pageSize: Int, payType: String) {
        // payType is forwarded as a String alongside the paging values. A Shop result comes back
        // under code 9.
        Api.getInstance().getShopproduct(currentPage, pageSize, payType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<Shop>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(9, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: Shop) {
                    super.onNext(result)
                    mView.IsSuccess(9, result)
                }
            })

    }

    /**
     * 获取系统分享信息
     */
    fun getSystemShare(id: Int, type: Int) {
        // id and type are forwarded unchanged. The reply is a String reported with code 10, so the
        // view receives the share information unparsed.
        Api.getInstance().getSystemShare(id, type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(10, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: String) {
                    super.onNext(result)
                    mView.IsSuccess(10, result)
                }
            })

    }

    //关注或取消关注用户接口
    fun getAttentionUser(status: Int, userId: Int) {
        // This method takes status first and userId second, while getAttentionClub takes clubId
        // before status. Callers moving between the two must keep each order straight. Results use
        // code 11.
        Api.getInstance().getAttentionUser(status, userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe(object : BaseObserver<String>() {
            override fun onError(exception: ExceptionHandle.ResponseException) {
                mView.showError(11, exception)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addReqs(d)
            }

            override fun onNext(result: String) {
                super.onNext(result)
                mView.IsSuccess(11, result)
            }
        })

    }
    //关注或取消关注俱乐部接口

    fun getAttentionClub(clubId: String, status: Int) {
        // Reports a String under code 12, the highest code in this presenter. The status value is
        // passed after clubId exactly as received.
        Api.getInstance().getAttentionClub(clubId, status)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(12, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: String) {
                    super.onNext(result)
                    mView.IsSuccess(12, result)
                }
            })

    }

}
