/*
 * Loads the guide state and app update information through Api and passes each result to the
 * attached view. Network work runs on an io thread and callbacks arrive on the main thread. Each
 * response carries a code, 1 for the guide and 2 for the update check. The same code goes to
 * IsSuccess and to showError, so the view can tell which request answered. Each subscription's
 * Disposable is handed to addReqs when the request starts.
 */
package com.zx.caohai.ui.mian

import com.zx.tidalseamodule.api.Api
import com.zx.tidalseamodule.api.BaseObserver
import com.zx.tidalseamodule.api.BasePresenter
import com.zx.tidalseamodule.api.ExceptionHandle
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.mian.AppUpdateRE
import com.zx.tidalseamodule.domin.mian.launch.FindGuide
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MainPresenter: BasePresenter<BaseContract.BaseView>() {
    //判断导航
    fun getFindGuide() {
        // Because of subscribeOn, the request runs on Schedulers.io(), and observeOn delivers
        // onNext and onError on the main thread.
        Api.getInstance().getFindGuide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<FindGuide>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registers this request's Disposable with the base presenter through addReqs.
                    addReqs(d)
                }

                override fun onNext(result: FindGuide ) {
                    super.onNext(result)
                    // Code 1 marks the guide result; getApp uses code 2 for its result.
                    mView!!.IsSuccess(1, result)
                }

                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView!!.showError(1, exception)
                }

            })
    }

    //版本跟新
    fun getApp(type:Int) {
        // type is passed to Api.getApp unchanged.
        Api.getInstance().getApp(type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<AppUpdateRE>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }
                override fun onNext(result: AppUpdateRE) {
                    super.onNext(result)
                    mView!!.IsSuccess(2, result)
                }
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView!!.showError(2, exception)
                }
            })
    }
}
