/*
 * Issues the address API calls on an IO thread and reports each outcome to the view on the main
 * thread through IsSuccess or showError. Each call tags its result with a fixed flag (0 for the
 * list, 1 for save, 2 for update), which the view uses to tell the responses apart. Every
 * subscription is passed to addReqs as it starts.
 */
package com.zx.caohai.ui.mine.settings.address_management

import com.zx.tidalseamodule.api.Api
import com.zx.tidalseamodule.api.BaseObserver
import com.zx.tidalseamodule.api.BasePresenter
import com.zx.tidalseamodule.api.ExceptionHandle
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.zhtx.ui.mine.setting.address_management.AddressManagement
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AddressManagementPresenter : BasePresenter<BaseContract.BaseView>() {
    /**
     * Loads the user's addresses and reports them as flag 0, the only flag
     * AddressManagementActivity acts on.
     */
    fun getAddressByUserId() {
        // subscribeOn places the request on the IO pool wherever it appears in the chain, and
        // observeOn delivers onNext and onError on the main thread, where mView may touch views.
        Api.getInstance().addressByUserId.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : BaseObserver<List<AddressManagement>>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // Hands the subscription to the base presenter's addReqs.
                addReqs(d)
            }

            override fun onNext(t: List<AddressManagement>) {
                super.onNext(t)
                // Sends the List through as-is; the activity casts it to ArrayList.
                mView.IsSuccess(0, t)
            }

            override fun onError(e: ExceptionHandle.ResponseException) {
                // The same flag is used for failure so the view can match the error to its
                // request.
                mView.showError(0, e)
            }
        })
    }

    //新增地址
    fun addressSave(any: Any) {
        // Flag 1 reports the save; AddressActivity closes on it.
        Api.getInstance().addressSave(any).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addReqs(d)
            }

            override fun onNext(t: Any) {
                super.onNext(t)
                mView.IsSuccess(1, t)
            }

            override fun onError(e: ExceptionHandle.ResponseException) {
                mView.showError(1, e)
            }
        })
    }

    //修改地址
    fun getAddressupdate(any: Any) {
        // Flag 2 reports the update.
        Api.getInstance().getAddressupdate(any).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addReqs(d)
            }

            override fun onNext(t: Any) {
                super.onNext(t)
                mView.IsSuccess(2, t)
            }

            override fun onError(e: ExceptionHandle.ResponseException) {
                mView.showError(2, e)
            }
        })
    }
}
