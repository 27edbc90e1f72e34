package com.zx.caohai.ui.official_events

import com.zx.tidalseamodule.api.Api
import com.zx.tidalseamodule.api.BaseObserver
import com.zx.tidalseamodule.api.BasePresenter
import com.zx.tidalseamodule.api.ExceptionHandle
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.mine.news.MessageCount
import com.zx.tidalseamodule.domin.official_events.FindVideo
import com.zx.tidalseamodule.domin.official_events.SelectPageByfficial
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Every request reports back through mView with a fixed flag: 0 official activity page, 1 video
 * list, 2 club content page, 3 unread message counts. Views switch on this flag to know what to
 * cast the result to.
 */
class OfficialEventsPresenter : BasePresenter<BaseContract.BaseView>() {

    /**
     * 官方活动
     */
    fun getSelectPageByfficialActivity(currentPage: Int, pageSize: Int) {

        // subscribeOn(io) runs the network call off the UI thread, and observeOn(mainThread)
        // delivers the callbacks on the UI thread, where mView is touched.
        Api.getInstance().getSelectPageByfficialActivity(currentPage, pageSize)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object :BaseObserver<SelectPageByfficial>(){
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(0,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The Disposable is passed to addReqs after super.onSubscribe. That is the
                    // presenter's only handle on this request.
                    addReqs(d)
                }

                override fun onNext(result: SelectPageByfficial) {
                    super.onNext(result)
                    // Flag 0 carries a SelectPageByfficial, and OfficialListActivity casts it to
                    // that type.
                    mView.IsSuccess(0,result)
                }
            })
    }

    fun getFindVideo() {
        Api.getInstance().findVideo
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object :BaseObserver<List<FindVideo>>(){
                override fun onNext(result: List<FindVideo>) {
                    super.onNext(result)
                    // Flag 1 carries a List<FindVideo>.
                    mView.IsSuccess(1,result)
                }

                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(1,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }
            } )
    }

    /**
     * clubId is forwarded unchanged, and both outcomes are reported with flag 2.
     */
    fun getContentpage(currentPage: Int, pageSize: Int, clubId: String) {
        Api.getInstance().getContentpage(currentPage, pageSize, clubId)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object :BaseObserver<ClubData>(){
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(2,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: ClubData) {
                    super.onNext(result)
                    mView.IsSuccess(2,result)
                }
            })
    }

    /**
     * 获取消息未读数
     */
    fun getMessageCount() {
        Api.getInstance().messageCount
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object :BaseObserver<List<MessageCount>>(){
                override fun onNext(result: List<MessageCount>) {
                    super.onNext(result)
                    // Flag 3 carries a List<MessageCount>.
                    mView.IsSuccess(3,result)
                }

                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(3,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }
            })
    }
}
