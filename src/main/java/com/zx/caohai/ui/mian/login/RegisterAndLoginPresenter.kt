/*
 * Issues the login-related network calls for the login and reset-password screens and reports each
 * result to the attached view. Every method follows the same pattern: the Api call runs on the io
 * scheduler, its result is delivered on the Android main thread, and the Disposable goes to
 * addReqs on subscription. Then onNext or onError calls IsSuccess or showError. The flag passed
 * back names the request: 0 for getUser, 1 for getSendSms, 2 for getLoginwx and 3 for
 * getResetPassword. Any view sharing this presenter must switch on that flag.
 */
package com.zx.caohai.ui.mian.login

import com.zx.tidalseamodule.api.Api
import com.zx.tidalseamodule.api.BaseObserver
import com.zx.tidalseamodule.api.BasePresenter
import com.zx.tidalseamodule.api.ExceptionHandle
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.mian.login.User

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RegisterAndLoginPresenter: BasePresenter<BaseContract.BaseView>() {


    /**
     * json is passed to Api unchanged; PasswordLoginActivity sends its UserMsgBean here.
     */
    fun getUser(json: Any) {
        // subscribeOn applies to the upstream wherever it sits in the chain. The request therefore
        // runs on io even though observeOn comes first.
        Api.getInstance()
                .getUser(json).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(object : BaseObserver<User>() {
                    override fun onError(exception: ExceptionHandle.ResponseException) {
                        mView.showError(0, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // The Disposable is handed to BasePresenter through addReqs as soon as the
                        // request subscribes.
                        addReqs(d)
                    }

                    override fun onNext(t: User) {
                        super.onNext(t)
                        mView.IsSuccess(0, t)
                    }
                })
    }
    /**
     * The result type is Any, so the view gets the raw parsed body under flag 1.
     */
    fun getSendSms(phone:String,type:String) {
        Api.getInstance()
                .getSendSms(phone, type).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(object : BaseObserver<Any>() {
                    override fun onError(exception: ExceptionHandle.ResponseException) {
                        mView.showError(1, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addReqs(d)
                    }

                    override fun onNext(t: Any) {
                        super.onNext(t)
                        mView.IsSuccess(1, t)
                    }
                })
    }
    /**
     * json is the map built in PasswordLoginActivity, with the WeChat code and type 2.
     */
    fun getLoginwx(json: Any) {
        Api.getInstance()
                .getLoginwx(json).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(object : BaseObserver<User>() {
                    override fun onError(exception: ExceptionHandle.ResponseException) {
                        mView.showError(2, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addReqs(d)
                    }

                    override fun onNext(t: User) {
                        super.onNext(t)
                        mView.IsSuccess(2, t)
                    }
                })
    }
    /**
     * The reset result is parsed as User and delivered as flag 3, the only flag
     * ResetPasswordActivity acts on.
     */
    fun getResetPassword(json: Any) {
        Api.getInstance()
                .getResetPassword(json).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(object : BaseObserver<User>() {
                    override fun onError(exception: ExceptionHandle.ResponseException) {
                        mView.showError(3, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addReqs(d)
                    }

                    override fun onNext(t: User) {
                        super.onNext(t)
                        mView.IsSuccess(3, t)
                    }
                })
    }


}
