/*
 * Wraps each club-wallet server call in an RxJava chain and reports the outcome to the attached
 * view through two callbacks keyed by an integer flag. Every method gets an Observable from
 * Api.getInstance(), runs the request on the io scheduler, delivers results on the Android main
 * thread and subscribes an anonymous BaseObserver. Each subscription's Disposable goes to addReqs
 * from BasePresenter. Flags run 0 to 7 in method order (balance, transaction details, top-up, SMS,
 * getAliPro, withdrawal, frozen list, real-name check), and the same flag is used for success and
 * failure so a view can switch on it.
 */
package com.zx.caohai.ui.home.club.details.club_money

import com.zx.tidalseamodule.api.Api
import com.zx.tidalseamodule.api.BaseObserver
import com.zx.tidalseamodule.api.BasePresenter
import com.zx.tidalseamodule.api.ExceptionHandle
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.home.club.Frozen
import com.zx.tidalseamodule.domin.home.club.Walletdetailbalance
import com.zx.tidalseamodule.domin.home.club_activity.Balance

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Holds no state of its own; results and errors reach mView, which comes from BasePresenter, and
 * screens such as FrozenActivity react only to the flags they know.
 */
class MoneyPresenter : BasePresenter<BaseContract.BaseView>() {

    /**
     * 我的俱乐部余额信息
     */
    fun getBalance(clubId: String) {
        // subscribeOn takes effect wherever it sits in the chain, so the request runs on io, while
        // observeOn moves onNext and onError to the main thread where the view may touch widgets.
        Api.getInstance().getBalance( clubId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<Balance>() {
                    // Flag 0 is shared with the success path below, so a view can tell which
                    // request failed.
                    override fun onError(exception: ExceptionHandle.ResponseException) {
                        mView.showError(0, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // super runs first so BaseObserver's own subscribe handling still happens
                        // before the Disposable is handed to addReqs.
                        addReqs(d)
                    }

                    override fun onNext(result: Balance) {
                        super.onNext(result)
                        // The typed Balance is passed as Any, so the view must cast it according
                        // to flag 0.
                        mView.IsSuccess(0, result)
                    }
                })
    }
    /**
     * 交易明细
     */
    fun getWalletdetailbalance(currentPage: Int, pageSize: Int, clubId: String,date: String) {
        // The paging values and date are forwarded unchanged; nothing here checks their range or
        // format.
        Api.getInstance().getWalletdetailbalance( currentPage, pageSize, clubId,date)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<Walletdetailbalance>() {
                    override fun onError(exception: ExceptionHandle.ResponseException) {
                        mView.showError(1, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addReqs(d)
                    }

                    override fun onNext(result: Walletdetailbalance) {
                        super.onNext(result)
                        mView.IsSuccess(1, result)
                    }
                })
    }
    /**
     * 充值
     */
    fun getTopUp(money: String, type: Int) {
        // Top-up returns a String body, delivered with flag 2.
        Api.getInstance().getTopUp( money, type)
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
                        mView.IsSuccess(2, result)
                    }
                })
    }
    /**
     * 发送短信接口
     */
    fun getSendSms(phone: String,type: String) {
        // The result type is Any, so the view gets the raw body with flag 3 and must not assume a
        // shape.
        Api.getInstance().getSendSms( phone,type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<Any>() {
                    override fun onError(exception: ExceptionHandle.ResponseException) {
                        mView.showError(3, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addReqs(d)
                    }

                    override fun onNext(result: Any) {
                        super.onNext(result)
                        mView.IsSuccess(3, result)
                    }
                })
    }

    /**
     * Takes no arguments and reports under flag 4, with an untyped result.
     */
    fun getAliPro() {
        Api.getInstance().getAliPro()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<Any>() {
                    override fun onError(exception: ExceptionHandle.ResponseException) {
                        mView.showError(4, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addReqs(d)
                    }

                    override fun onNext(result: Any) {
                        super.onNext(result)
                        mView.IsSuccess(4, result)
                    }
                })
    }
    /**
     * 俱乐部申请提现
     */
    fun getWithdrawal(code: String,money:String,type:Int,smsCode:String) {
        // All four values go to the API unchanged; success and failure both use flag 5.
        Api.getInstance().getWithdrawal(code,money,type,smsCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<Any>() {
                    override fun onError(exception: ExceptionHandle.ResponseException) {
                        mView.showError(5, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addReqs(d)
                    }

                    override fun onNext(result: Any) {
                        super.onNext(result)
                        mView.IsSuccess(5, result)
                    }
                })
    }
    /**
     * 提现查询
     */
    fun getFrozen(currentPage: Int,pageSize: Int,clubId: String) {
        // FrozenActivity calls this and handles only flag 6, casting the result to Frozen.
        Api.getInstance().getFrozen(currentPage,pageSize,clubId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<Frozen>() {
                    override fun onError(exception: ExceptionHandle.ResponseException) {
                        mView.showError(6, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addReqs(d)
                    }

                    override fun onNext(result: Frozen) {
                        super.onNext(result)
                        mView.IsSuccess(6, result)
                    }
                })
    }
    /**
     * 判断是否实名
     */
    fun getIsRealName() {
        // The result arrives as an Int with flag 7; its meaning is left to the view.
        Api.getInstance().getIsRealName()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<Int>() {
                    override fun onError(exception: ExceptionHandle.ResponseException) {
                        mView.showError(7, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addReqs(d)
                    }

                    override fun onNext(result: Int) {
                        super.onNext(result)
                        mView.IsSuccess(7, result)
                    }
                })
    }
}
