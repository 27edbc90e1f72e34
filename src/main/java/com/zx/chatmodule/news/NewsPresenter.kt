/*
 * Wraps eleven server calls in one presenter, and every method follows the same path. It gets the
 * call's observable from the shared Api instance, runs it on the io scheduler, delivers results on
 * the Android main thread and reports them to the attached view. Each request has a fixed integer
 * tag from -1 to 10, passed to both mView.IsSuccess and mView.showError, so the one view can tell
 * which call finished. Each subscription's Disposable goes to the inherited addReqs as soon as it
 * arrives. The methods keep no state of their own, so results reach the view in completion order,
 * not call order.
 */
package com.zx.chatmodule.news

import com.zx.tidalseamodule.api.Api
import com.zx.tidalseamodule.api.BaseObserver
import com.zx.tidalseamodule.api.BasePresenter
import com.zx.tidalseamodule.api.ExceptionHandle.ResponseException
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.mine.news.MessageCount
import com.zx.tidalseamodule.domin.mine.news.Messagepage
import com.zx.tidalseamodule.domin.wechat.GroupMsg
import com.zx.tidalseamodule.domin.wechat.MessageList
import com.zx.tidalseamodule.domin.wechat.Upload
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Bound to BaseContract.BaseView, whose IsSuccess receives results of many different types. The
 * view has to work out each result's real type from the tag that comes with it.
 */
class NewsPresenter:BasePresenter<BaseContract.BaseView>() {

    /**
     * 发送消息
     */
    fun getSendGroupMsg(o:Any) {
        // subscribeOn puts the upstream request on the io scheduler wherever it sits in the chain.
        // observeOn moves every callback below it to the main thread, so the view is only touched
        // from the UI thread. Tag -1 marks a group send, and its String result is passed through
        // unchanged.
        Api.getInstance().getSendGroupMsg(o).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                // Overrides the ResponseException-based error hook of BaseObserver, so failures
                // reach the view already wrapped. The tag matches the success path, which lets the
                // view pair the error with this request.
                public override fun onError(exception: ResponseException) {
                    mView.showError(-1, exception)
                }

                // Keeps the base onSubscribe handling, then registers the Disposable with addReqs.
                // This is the only point where the presenter keeps hold of a running request.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                // super.onNext runs before the view sees the result, so any base processing
                // happens first.
                override fun onNext(result: String) {
                    super.onNext(result)
                    mView.IsSuccess(-1, result)
                }
            })
    }
    /**
     * 我发起的单聊
     */
    fun getSendSingleMsg(o:Any) {
        // Same pipeline as getSendGroupMsg, but tagged 0 for a one-to-one send.
        Api.getInstance().getSendSingleMsg(o).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                public override fun onError(exception: ResponseException) {
                    mView.showError(0, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: String) {
                    super.onNext(result)
                    mView.IsSuccess(0, result)
                }
            })
    }

    /**
     * 文件上传
     */
    fun getUpload(list:List<File>,type:String) {
        // Tag 1. The file list and type string go to the Api unchanged, and the server's answer
        // arrives as a list of Upload entries.
        Api.getInstance().getUpload(list,type).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<List<Upload>>() {
                public override fun onError(exception: ResponseException) {
                    mView.showError(1, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: List<Upload>) {
                    super.onNext(result)
                    mView.IsSuccess(1, result)
                }
            })
    }

    /**
     * 获取未读消息
     */
    fun getMessageCount() {
        // Tag 2. Takes no arguments and yields a list of MessageCount entries.
        Api.getInstance().getMessageCount().observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<List<MessageCount>>() {
                public override fun onError(exception: ResponseException) {
                    mView.showError(2, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: List<MessageCount>) {
                    super.onNext(result)
                    mView.IsSuccess(2, result)
                }
            })
    }

    /**
     * 系统通知信息列表
     */
    fun getMessagepage(currentPage:Int,pageSize:Int) {
        // Tag 3. currentPage and pageSize are forwarded as given, with no range check here, so
        // out-of-range paging is left to the server. The result type Messagepage is shared with
        // getAccountnoticePage, so only tag 3 versus 7 tells the two lists apart.
        Api.getInstance().getMessagepage(currentPage,pageSize).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<Messagepage>() {
                public override fun onError(exception: ResponseException) {
                    mView.showError(3, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: Messagepage) {
                    super.onNext(result)
                    mView.IsSuccess(3, result)
                }
            })
    }

    /**
     * 删除消息
     */
    fun getAccountnoticeDel(any:Any) {
        // Tag 4. The delete request body is passed through as Any, so its shape is set by the
        // caller and the Api.
        Api.getInstance().getAccountnoticeDel(any).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                public override fun onError(exception: ResponseException) {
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
     * u盟内通知列表
     */
    fun getPageInform(currentPage:Int,pageSize:Int) {
        // Tag 5. Page arguments are forwarded unchecked, and results come back typed as ClubData.
        Api.getInstance().getPageInform(currentPage,pageSize).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<ClubData>() {
                public override fun onError(exception: ResponseException) {
                    mView.showError(5, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: ClubData) {
                    super.onNext(result)
                    mView.IsSuccess(5, result)
                }
            })
    }

    /**
     * 审核申请加入u盟
     */
    fun getAuditApply(any:Any) {
        // Tag 6. The review request goes as an untyped body, and the reply is a plain String.
        Api.getInstance().getAuditApply(any).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                public override fun onError(exception: ResponseException) {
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
    /**
     * u盟内通知
     */
    fun getAccountnoticePage(currentPage:Int,pageSize:Int) {
        // Tag 7. It takes the same page arguments and returns the same Messagepage type as
        // getMessagepage, so only the tag separates them.
        Api.getInstance().getAccountnoticePage(currentPage,pageSize).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<Messagepage>() {
                public override fun onError(exception: ResponseException) {
                    mView.showError(7, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: Messagepage) {
                    super.onNext(result)
                    mView.IsSuccess(7, result)
                }
            })
    }

    /**
     * 获取群聊消息
     */
    fun getGroupMsg(hashMap:HashMap<String,Any>) {
        // Tag 8. The query is a mutable HashMap of parameters handed straight to the Api. It
        // yields GroupMsg, the same type as getUserMsgList, so the view must rely on tag 8 versus
        // 10.
        Api.getInstance().getGroupMsg(hashMap).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<GroupMsg>() {
                public override fun onError(exception: ResponseException) {
                    mView.showError(8, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: GroupMsg) {
                    super.onNext(result)
                    mView.IsSuccess(8, result)
                }
            })
    }

    /**
     * 历史聊天列表
     */
    fun getMessageList(current:Int,size:Int) {
        // Tag 9. current and size are forwarded as given, and the result is a list of MessageList
        // rows.
        Api.getInstance().getMessageList(current,size).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<List<MessageList>>() {
                public override fun onError(exception: ResponseException) {
                    mView.showError(9, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: List<MessageList>) {
                    super.onNext(result)
                    mView.IsSuccess(9, result)
                }
            })
    }

    /**
     * 单聊聊天记录
     */
    fun getUserMsgList(hashMap:HashMap<String,Any>) {
        // Tag 10, the highest tag in use. The parameter map and GroupMsg result mirror
        // getGroupMsg.
        Api.getInstance().getUserMsgList(hashMap).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<GroupMsg>() {
                public override fun onError(exception: ResponseException) {
                    mView.showError(10, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: GroupMsg) {
                    super.onNext(result)
                    mView.IsSuccess(10, result)
                }
            })
    }
}
