/*
 * Starts club-activity network requests on the shared Api singleton and passes each outcome to the
 * attached view. Every method uses the same pipeline. The request runs on an io thread and its
 * callbacks run on the Android main thread. The subscription's Disposable goes to addReqs. Then
 * onNext or onError calls mView.IsSuccess or mView.showError with that method's flag. The requests
 * do not depend on each other, so they need no call order. Each callback calls mView directly.
 */
package com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity

import com.zx.tidalseamodule.api.Api
import com.zx.tidalseamodule.api.BaseObserver
import com.zx.tidalseamodule.api.BasePresenter
import com.zx.tidalseamodule.api.ExceptionHandle
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.home.activity.ActiaddressUpdate
import com.zx.tidalseamodule.domin.home.activity.ActivityAddress
import com.zx.tidalseamodule.domin.home.club_activity.ByActivityId
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Each request reports back through the same two view callbacks, tagged with a fixed flag so one
 * view can tell the results apart: 0 upload, 1 add activity, 2 address page, 3 save address (add or
 * update), 4
 * address by id, 5 delete address, 6 save draft, 7 cancel activity, 8 activity detail. Views
 * switch on these numbers, so renumbering one breaks them.
 */
class CreateActivePresenter  : BasePresenter<BaseContract.BaseView>() {


    /**
     * Sends the files along with the type string. RxJava's subscribeOn applies to the upstream
     * request wherever it sits in the chain. So although it comes after observeOn, the upload
     * still runs on the io scheduler, while the callbacks run on the main thread. The String
     * result goes to IsSuccess unchanged.
     */
    fun getUpload1(list: List<File>, type: String) {
        Api.getInstance().getUpload1(list, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<String>() {
                    override fun onError(exception: ExceptionHandle.ResponseException) {
                        // Errors reach the view already wrapped as a ResponseException. This
                        // override does not call super, unlike onSubscribe and onNext.
                        mView.showError(0, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // addReqs gets each Disposable as soon as the subscription starts, before
                        // any result can arrive.
                        addReqs(d)
                    }

                    override fun onNext(result: String) {
                        super.onNext(result)
                        mView.IsSuccess(0, result)
                    }
                })
    }
    /**
     * Posts the activity payload as given. The result is typed only as Any, so a view that needs
     * its fields has to cast it.
     */
    fun getAddActivity(any: Any) {
        Api.getInstance().getAddActivity(any)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<Any>() {
                    override fun onError(exception: ExceptionHandle.ResponseException) {
                        mView.showError(1, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addReqs(d)
                    }

                    override fun onNext(result: Any) {
                        super.onNext(result)
                        mView.IsSuccess(1, result)
                    }
                })
    }
    /**
   * 查询活动地址
   */
  fun getActivityaddress(currentPage: Int,pageSize:Int,clubId:String) {
    // Fetches one page of the club's addresses. currentPage and pageSize go to Api unchanged, so
    // the caller owns the paging; ActivityVenueActivity starts at page 1 with a size of 10.
    Api.getInstance().getActivityaddress(currentPage,pageSize,clubId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<ActivityAddress>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(2, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: ActivityAddress) {
                    super.onNext(result)
                    mView.IsSuccess(2, result)
                }
            })
  }
  /**
   * 新增/修改活动地址
   */
  fun getActiaddress(any: Any){
    // Shares flag 3 with getActiaddressUpdate but yields a String. A view that handles flag 3 from
    // both calls must check the result type before casting.
    Api.getInstance().getActiaddress(any)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
              override fun onError(exception: ExceptionHandle.ResponseException) {
                mView.showError(3, exception)
              }

              override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addReqs(d)
              }

              override fun onNext(result: String) {
                super.onNext(result)
                mView.IsSuccess(3, result)
              }
            })

  }
  /**
   * 修改活动地址
   */
  fun getActiaddressUpdate(any: Any){
    // Yields an ActiaddressUpdate under flag 3, the same flag as getActiaddress. The flag alone
    // therefore does not tell which of the two calls finished.
    Api.getInstance().getActiaddressUpdate(any)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<ActiaddressUpdate>() {
              override fun onError(exception: ExceptionHandle.ResponseException) {
                mView.showError(3, exception)
              }

              override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addReqs(d)
              }

              override fun onNext(result: ActiaddressUpdate) {
                super.onNext(result)
                mView.IsSuccess(3, result)
              }
            })

  }
  /**
   * 根据id获取活动地址
   */
  fun getActiaddressBuId(id:   String){
    // Loads a single address by id. It yields the same ActiaddressUpdate type as
    // getActiaddressUpdate, but under its own flag 4.
    Api.getInstance().getActiaddressBuId(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<ActiaddressUpdate>() {
              override fun onError(exception: ExceptionHandle.ResponseException) {
                mView.showError(4, exception)
              }

              override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addReqs(d)
              }

              override fun onNext(result: ActiaddressUpdate) {
                super.onNext(result)
                mView.IsSuccess(4, result)
              }
            })

  }

  /**
   * 删除活动地址
   */
  fun getActiaddressDelete(ids: String){
    // ids is passed through as one String. ActivityVenueActivity sends a single address id here
    // and reloads page 1 if the delete fails.
    Api.getInstance().getActiaddressDelete(ids)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
              override fun onError(exception: ExceptionHandle.ResponseException) {
                mView.showError(5, exception)
              }

              override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addReqs(d)
              }

              override fun onNext(result: String) {
                super.onNext(result)
                mView.IsSuccess(5, result)
              }
            })

  }
  /**
   * 新增/修改活动草稿
   */
  fun getsaveDraft(any: Any){
    // A draft save reports under flag 6 with an untyped result.
    Api.getInstance().getsaveDraft(any)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<Any>() {
              override fun onError(exception: ExceptionHandle.ResponseException) {
                mView.showError(6, exception)
              }

              override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addReqs(d)
              }

              override fun onNext(result: Any) {
                super.onNext(result)
                mView.IsSuccess(6, result)
              }
            })

  }

  /**
   * 取消活动
   */
  fun getActivityDel(any: Any){
    // Cancellation reports under flag 7. The payload and the result are both Any, so their shape
    // is set by Api and the caller.
    Api.getInstance().getActivityDel(any)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<Any>() {
              override fun onError(exception: ExceptionHandle.ResponseException) {
                mView.showError(7, exception)
              }

              override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addReqs(d)
              }

              override fun onNext(result: Any) {
                super.onNext(result)
                mView.IsSuccess(7, result)
              }
            })

  }
  /***
   * 根据活动ID获取活动详情
   */
  fun getByActivityId(activityId: String){
    // Fetches one activity's detail as a ByActivityId under flag 8, the highest flag used here.
    Api.getInstance().getByActivityId(activityId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<ByActivityId>() {
              override fun onError(exception: ExceptionHandle.ResponseException) {
                mView.showError(8, exception)
              }

              override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addReqs(d)
              }

              override fun onNext(result: ByActivityId) {
                super.onNext(result)
                mView.IsSuccess(8, result)
              }
            })

  }


}
