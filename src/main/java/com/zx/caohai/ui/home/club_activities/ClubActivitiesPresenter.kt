/*
 * Sends the club-activity screen's network requests and reports each outcome to a single view
 * through numbered callbacks. Each public method takes an Observable from the Api singleton, runs
 * the request on the RxJava io scheduler, delivers results on the Android main thread and
 * subscribes an anonymous BaseObserver. That observer passes its Disposable to addReqs when
 * subscribed. It forwards a result to mView.IsSuccess and a failure to mView.showError, and every
 * method tags both callbacks with the same integer code. The class declares no fields, so calls
 * are independent, and repeating a call starts another subscription.
 */
package com.zx.caohai.ui.home.club_activities

import com.zx.tidalseamodule.api.Api
import com.zx.tidalseamodule.api.BaseObserver
import com.zx.tidalseamodule.api.BasePresenter
import com.zx.tidalseamodule.api.ExceptionHandle.ResponseException
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.home.club_activity.Balance
import com.zx.tidalseamodule.domin.home.club_activity.ByActivityId
import com.zx.tidalseamodule.domin.home.club_activity.DefaultFriendCard

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The codes used run from -1 to 13, and 5 and 10 are each used by two methods; a view switching on
 * the code must handle every one of these values.
 */
class ClubActivitiesPresenter : BasePresenter<BaseContract.BaseView>() {


    /**
     * Forwards paging and status unchanged and reports ClubData under code -1, the only negative
     * code here.
     */
    fun getShareTotClubByTop(currentPage: Int, pageSize: Int, status: Int
    ) {
        // subscribeOn sets where the source runs wherever it stands in the chain, so the request
        // still runs on io although it is written after observeOn; observeOn only moves the
        // downstream onNext and onError calls onto the main thread, where mView is used.
        Api.getInstance().getShareTotClubByTop(currentPage, pageSize, status)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<ClubData>() {
                // Unlike onSubscribe and onNext, this override does not call super, so
                // BaseObserver's own onError is skipped and the view alone decides what to show
                // for the ResponseException.
                override fun onError(exception: ResponseException) {
                    mView.showError(-1, exception)
                }

                // super runs first, then addReqs receives the Disposable; this happens at
                // subscription time, before any response, so the subscription is handed over even
                // if the request never completes.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                // super.onNext runs before the view is told, so BaseObserver's handling of the
                // item always happens first, then the unchanged result goes to IsSuccess with code
                // -1.
                override fun onNext(result: ClubData) {
                    super.onNext(result)
                    mView.IsSuccess(-1, result)
                }
            })
    }

    /**
     * Twelve values are forwarded positionally in the same order. Four are Strings (activityName,
     * city, clubId, provinces), six are Ints and two are Doubles, so swapping two of the same
     * type, for example city and clubId, still compiles and sends the wrong field. Results arrive
     * under code 0.
     */
    fun getFindByActivity(currentPage: Int,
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
                          status: Int) {
        Api.getInstance().getFindByActivity(currentPage,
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
            status)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<ClubData>() {
                override fun onError(exception: ResponseException) {
                    mView.showError(0, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: ClubData) {
                    super.onNext(result)
                    mView.IsSuccess(0, result)
                }
            })
    }

    /**
     * The activityId string is passed as is, and a ByActivityId result or error arrives under code
     * 1.
     */
    fun getByActivityId(activityId: String) {
        Api.getInstance().getByActivityId(activityId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<ByActivityId>() {
                override fun onError(exception: ResponseException) {
                    mView.showError(1, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: ByActivityId) {
                    super.onNext(result)
                    mView.IsSuccess(1, result)
                }
            })
    }

    /**
     * Paging plus an Int activityId and type; ClubData is the result type for codes -1, 0 and 2,
     * so the code is the only thing that tells these three responses apart.
     */
    fun getctivtyapply(currentPage: Int,
                       pageSize: Int,
                       activityId: Int,
                       type: Int) {
        Api.getInstance().getctivtyapply(currentPage,
            pageSize,
            activityId,
            type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<ClubData>() {
                override fun onError(exception: ResponseException) {
                    mView.showError(2, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: ClubData) {
                    super.onNext(result)
                    mView.IsSuccess(2, result)
                }
            })
    }

    /**
     * The request body is typed Any, so no shape is checked here; whatever the caller builds is
     * passed straight to the Api call, and the String reply comes back under code 3.
     */
    fun getctivtyapplyDel(any: Any) {
        Api.getInstance().getctivtyapplyDel(any)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ResponseException) {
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
     * Both arguments are Int and forwarded in order, activityId first, then id; exchanging them
     * compiles without complaint. The String reply uses code 4.
     */
    fun getctivtyapplyCancel(activityId: Int,
                             id: Int) {
        Api.getInstance().getctivtyapplyCancel(activityId,
            id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ResponseException) {
                    mView.showError(4, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: String) {
                    super.onNext(result)
                    mView.IsSuccess(4, result)
                }
            })
    }

    /**
     * Body typed Any, forwarded without checks; the String reply and any error use code 5.
     */
    fun getSaveBangApply(any: Any) {
        Api.getInstance().getSaveBangApply(any)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ResponseException) {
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
     * Takes no arguments and reports under code 5, the code getSaveBangApply also uses, so a
     * code-5 branch in the view may receive either a String or a DefaultFriendCard and must check
     * the type.
     */
    fun getDefaultFriendCard() {
        Api.getInstance().getDefaultFriendCard()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<DefaultFriendCard>() {
                override fun onError(exception: ResponseException) {
                    mView.showError(5, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: DefaultFriendCard) {
                    super.onNext(result)
                    mView.IsSuccess(5, result)
                }
            })
    }

    /**
     * The list is passed to the view unchanged under code 6; this presenter does nothing special
     * for an empty list.
     */
    fun getFriendCardList() {
        Api.getInstance().getFriendCardList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<List<DefaultFriendCard>>() {
                override fun onError(exception: ResponseException) {
                    mView.showError(6, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: List<DefaultFriendCard>) {
                    super.onNext(result)
                    mView.IsSuccess(6, result)
                }
            })
    }

    /**
     * The Int reply from the sign request is delivered as is under code 7; no value is interpreted
     * here.
     */
    fun getActivitySign(activityId: Int) {
        Api.getInstance().getActivitySign(activityId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<Int>() {
                override fun onError(exception: ResponseException) {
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

    /**
     * Callers pass nothing; the argument given to the Api call is fixed in this method. A Balance
     * result or an error is reported under code 8.
     */
    fun getBalance() {
        Api.getInstance().getBalance("")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<Balance>() {
                override fun onError(exception: ResponseException) {
                    mView.showError(8, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: Balance) {
                    super.onNext(result)
                    mView.IsSuccess(8, result)
                }
            })
    }

    /**
     * The observer is typed Any, so the result reaches IsSuccess under code 9 without any type;
     * the view has to cast it.
     */
    fun getSaveApply(any: Any) {
        Api.getInstance().getSaveApply(any)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<Any>() {
                override fun onError(exception: ResponseException) {
                    mView.showError(9, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: Any) {
                    super.onNext(result)
                    mView.IsSuccess(9, result)
                }
            })
    }

    /**
     * Body typed Any, forwarded as is; the String reply and any error use code 10.
     */
    fun getSave(any: Any) {
        Api.getInstance().getSave(any)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ResponseException) {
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

    /**
     * Uses code 10 and a String result, the same as getSave, so one code-10 branch in the view
     * handles replies from both methods.
     */
    fun getFriendcardUpdate(any: Any) {
        Api.getInstance().getFriendcardUpdate(any)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ResponseException) {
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

    /**
     * Forwards id and type, both Int, in that order; the String reply arrives under code 11.
     */
    fun getSystemShare(id: Int, type: Int) {
        Api.getInstance().getSystemShare(id, type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ResponseException) {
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

    /**
     * Like getSaveApply, the observer is typed Any, so the untyped result reaches the view under
     * code 12.
     */
    fun getActivityDel(any: Any) {
        Api.getInstance().getActivityDel(any)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<Any>() {
                override fun onError(exception: ResponseException) {
                    mView.showError(12, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: Any) {
                    super.onNext(result)
                    mView.IsSuccess(12, result)
                }
            })
    }

    /**
     * Forwards the club id string and an Int status unchanged; the String reply uses code 13, the
     * highest code in this class.
     */
    fun getAttentionClub(clubId: String, status: Int) {
        Api.getInstance().getAttentionClub(clubId, status)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ResponseException) {
                    mView.showError(13, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: String) {
                    super.onNext(result)
                    mView.IsSuccess(13, result)
                }
            })
    }


}
