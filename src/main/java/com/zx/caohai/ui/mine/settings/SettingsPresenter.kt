/*
 * Wraps each settings-screen request from Api in an RxJava subscription and reports the outcome to
 * the attached BaseContract.BaseView under a fixed integer flag. Every method follows the same
 * path: the request runs on the io scheduler, replies come back on the Android main thread, onNext
 * forwards the value through IsSuccess(flag, result), and onError forwards the failure through
 * showError(flag, exception). The view tells replies apart only by that flag, so each method's
 * number must stay distinct and match the branches of the view's when. Each Disposable goes to
 * addReqs as soon as its subscription starts.
 */
package com.zx.caohai.ui.mine.settings

import com.zx.tidalseamodule.api.Api
import com.zx.tidalseamodule.api.BaseObserver
import com.zx.tidalseamodule.api.BasePresenter
import com.zx.tidalseamodule.api.ExceptionHandle
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.mian.AppUpdateRE
import com.zx.tidalseamodule.domin.mine.FindInformation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class SettingsPresenter : BasePresenter<BaseContract.BaseView>() {
    //设置状态
    fun getHasPassword() {
        // The order of the chain does not decide the threads: subscribeOn(Schedulers.io()) moves
        // the request itself off the main thread wherever it sits in the chain, while
        // observeOn(mainThread) makes onNext and onError run on the main thread, so the view can
        // touch its widgets from them.
        Api.getInstance().hasPassword.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : BaseObserver<Int>() {
            override fun onNext(result: Int) {
                super.onNext(result)
                // Flag 0 carries the Int from hasPassword unchanged, and the view decides what
                // each value means.
                mView.IsSuccess(0, result)
            }

            // onError gets an ExceptionHandle.ResponseException and, unlike onNext, does not call
            // super. The view receives it under the same flag as a success so it can undo the
            // state it set for this request; AboutUsActivity, for example, dismisses its dialog.
            override fun onError(exception: ExceptionHandle.ResponseException) {
                mView.showError(0, exception)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // The Disposable is passed to addReqs when the subscription starts, before the
                // reply arrives.
                addReqs(d)
            }
        })
    }

    //设置密码
    fun getPassword(any: Any) {
        // The request body is an untyped Any, so its shape is set by the caller and Api and is not
        // checked here. The reply is also taken as Any.
        Api.getInstance().getPassword(any).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : BaseObserver<Any>() {
            override fun onNext(result: Any) {
                super.onNext(result)
                // Flag 1 passes the password reply to the view without looking at it.
                mView.IsSuccess(1, result)
            }

            override fun onError(exception: ExceptionHandle.ResponseException) {
                mView.showError(1, exception)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addReqs(d)
            }
        })
    }

    //获取验证码
    fun getSendSms(phone: String, type: String) {
        // phone and type go to Api unchanged, and this presenter does not check the number or the
        // type code.
        Api.getInstance().getSendSms(phone, type).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : BaseObserver<Any>() {
            override fun onNext(result: Any) {
                super.onNext(result)
                // Flag 2 is used by nothing else, so the view can tell the SMS reply apart from
                // the phone-change reply under flag 3.
                mView.IsSuccess(2, result)
            }

            override fun onError(exception: ExceptionHandle.ResponseException) {
                mView.showError(2, exception)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addReqs(d)
            }
        })
    }

    //修改手机号
    fun getPhone(phone: String, code: String) {
        // Flag 3; sends the phone with the SMS code the user typed.
        Api.getInstance().getPhone(phone, code).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : BaseObserver<Any>() {
            override fun onNext(result: Any) {
                super.onNext(result)
                // The reply is passed on untyped, as Any.
                mView.IsSuccess(3, result)
            }

            override fun onError(exception: ExceptionHandle.ResponseException) {
                mView.showError(3, exception)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addReqs(d)
            }
        })
    }

    /**
     * 找回密码
     */
    fun getFindInformation() {
        // Unlike the other calls, findInformation takes no arguments and is read as a property.
        Api.getInstance().findInformation.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : BaseObserver<FindInformation>() {
            override fun onNext(result: FindInformation) {
                super.onNext(result)
                // Flag 5 carries the typed FindInformation result.
                mView.IsSuccess(5, result)
            }

            override fun onError(exception: ExceptionHandle.ResponseException) {
                mView.showError(5, exception)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addReqs(d)
            }
        })
    }

    /**
     * 编辑认证信息
     */
    fun getCertificationinformation(any: Any) {
        // This call sends an untyped body and expects a String reply.
        Api.getInstance().getCertificationinformation(any).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : BaseObserver<String>() {
            override fun onNext(result: String) {
                super.onNext(result)
                // Flag 6 reports the certification-edit reply.
                mView.IsSuccess(6, result)
            }

            override fun onError(exception: ExceptionHandle.ResponseException) {
                mView.showError(6, exception)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addReqs(d)
            }
        })
    }

    /**
     * 文件上传(单/多)
     */
    fun getUpload1(list: List<File>, type: String) {
        // All files in list go into one request with the same type string, and an empty list is
        // passed to Api as it is.
        Api.getInstance().getUpload1(list, type).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : BaseObserver<String>() {
            override fun onNext(result: String) {
                super.onNext(result)
                // Flag 7 carries the String reply from the upload.
                mView.IsSuccess(7, result)
            }

            override fun onError(exception: ExceptionHandle.ResponseException) {
                mView.showError(7, exception)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addReqs(d)
            }
        })
    }

    /**
     * 更新信息
     */
    fun getApp(type: Int) {
        // type is forwarded unchanged; AboutUsActivity calls this with 0.
        Api.getInstance().getApp(type).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : BaseObserver<AppUpdateRE>() {
            override fun onNext(result: AppUpdateRE) {
                super.onNext(result)
                // Flag 8 carries the AppUpdateRE that AboutUsActivity casts and hands to its
                // updater.
                mView!!.IsSuccess(8, result)
            }

            override fun onError(exception: ExceptionHandle.ResponseException) {
                mView!!.showError(8, exception)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addReqs(d)
            }
        })
    }

    /**
     * 联系平台接口
     */
    fun getServicetelpage(currentPage:Int,pageSize:Int) {
        // currentPage and pageSize go straight to Api for paging, and the page comes back as
        // ClubData.
        Api.getInstance().getServicetelpage(currentPage,pageSize).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : BaseObserver<ClubData>() {
            override fun onNext(result: ClubData) {
                super.onNext(result)
                // Flag 9 reports that page.
                mView!!.IsSuccess(9, result)
            }

            override fun onError(exception: ExceptionHandle.ResponseException) {
                mView!!.showError(9, exception)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addReqs(d)
            }
        })
    }

    /**
     * 用户信息修改接口
     */
    fun getUserUpdate(any: Any) {
        // The profile edit sends an untyped body and expects a String reply.
        Api.getInstance().getUserUpdate(any).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : BaseObserver<String>() {
            override fun onNext(result: String) {
                super.onNext(result)
                // Flag 10 reports the profile-edit reply.
                mView.IsSuccess(10, result)
            }

            override fun onError(exception: ExceptionHandle.ResponseException) {
                mView.showError(10, exception)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addReqs(d)
            }
        })
    }
}
