/*
 * Wraps the personal-homepage API calls. Each method starts one request from Api, runs it on the
 * IO scheduler, delivers the outcome on the Android main thread, and hands a result to the view's
 * IsSuccess or an error to showError with that method's fixed flag. Every subscription is
 * registered through addReqs in onSubscribe. The methods share no state beyond mView and the
 * registered requests, so they can be called in any order and several can be pending at once. The
 * view tells their replies apart only by flag.
 */
package com.zx.caohai.ui.mine.personal_homepage

import com.zx.tidalseamodule.api.Api
import com.zx.tidalseamodule.api.BaseObserver
import com.zx.tidalseamodule.api.BasePresenter
import com.zx.tidalseamodule.api.ExceptionHandle
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.mine.my_concerns.RelationList
import com.zx.tidalseamodule.domin.mine.personal_homepage.OtherUser
import com.zx.tidalseamodule.domin.mine.personal_homepage.PersonalHomePage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Each request reports to the view with its own fixed flag, used for both IsSuccess and showError:
 * 0 update, 1 simple current user, 2 current user, 3 own articles, 4 other user, 5 other articles,
 * 6 follow, 7 relation list, 8 upload. Views switch on these numbers, so changing one means changing every
 * view that handles it.
 */
class PersonalHomePagePresenter : BasePresenter<BaseContract.BaseView>() {

    //用户信息修改
    fun getUserUpdate(any:Any){
        // subscribeOn applies to the upstream wherever it sits in the chain, so the request runs
        // on the IO scheduler even though observeOn comes first. observeOn moves onNext and
        // onError to the main thread, where the view may touch its widgets.
        Api.getInstance().getUserUpdate(any)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>()
            {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    // The error goes out under the same flag as the success, so a view can tell
                    // which request failed.
                    mView.showError(0, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    // super.onSubscribe runs before the Disposable is handed to addReqs, so
                    // BaseObserver's own subscribe handling is kept; every method here follows
                    // this same order.
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: String) {
                    super.onNext(result)
                    // The String result reaches the view as it is, with no parsing in the
                    // presenter.
                    mView.IsSuccess(0, result)
                }
            })
    }
    //获取自己用户信息
    fun getCurrentUserSimple(){
        // Flag 1 carries a PersonalHomePage, while getCurrentUser reports flag 2 with an
        // OtherUser, so a view that calls both must cast the result according to the flag.
        Api.getInstance().getCurrentUserSimple()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<PersonalHomePage>()
            {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(1, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: PersonalHomePage) {
                    super.onNext(result)
                    mView.IsSuccess(1, result)
                }
            })
    }
    //获取自己的用户信息
    fun getCurrentUser(){
        Api.getInstance().getCurrentUser()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<OtherUser>()
            {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(2, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: OtherUser) {
                    super.onNext(result)
                    mView.IsSuccess(2, result)
                }
            })
    }
    //分页获取自己日志
    fun getMyArticlesByPage(currentPage:Int,pageSize:Int,id:String)
    {
        // Paging state is kept by the caller. This method only forwards currentPage, pageSize and
        // id, then reports the ClubData page under flag 3.
        Api.getInstance().getMyArticlesByPage(currentPage,pageSize,id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<ClubData>()
            {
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
    //根据用户ID获取他人的信息
    fun getOtherUser(userId:String){
        // Reports under flag 4 with the same OtherUser type that flag 2 uses, so only the flag
        // tells the user's own profile apart from another user's.
        Api.getInstance().getOtherUser(userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<OtherUser>()
            {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(4, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: OtherUser) {
                    super.onNext(result)
                    mView.IsSuccess(4, result)
                }
            })
    }

    //获取他人日志
    fun getOtherArticlesByPage(currentPage:Int,pageSize:Int,userId:String,id:String)
    {
        // Returns the same ClubData type as getMyArticlesByPage but under flag 5, so a view that
        // shows both lists routes each page by its flag.
        Api.getInstance().getOtherArticlesByPage(currentPage,pageSize,userId,id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<ClubData>()
            {
                override fun onError(exception: ExceptionHandle.ResponseException) {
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
    //关注其他用户
    fun getAttentionUser(status:Int,userId:Int){
        // status and userId pass straight to the Api call without any check, and both success and
        // failure report under flag 6.
        Api.getInstance().getAttentionUser(status,userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>()
            {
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

    //查询关注用户集合
    fun getRelationList(any: Any) {
        // The query is an untyped Any passed unchanged to the Api; a success delivers a
        // RelationList under flag 7.
        Api.getInstance().getRelationList(any)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<RelationList>()
            {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(7, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: RelationList) {
                    super.onNext(result)
                    mView.IsSuccess(7, result)
                }
            })
    }

    //文件上传
    fun getUpload1(list: List<File>, type: String) {
        // Flag 8: the uploaded file's URL.
        Api.getInstance().getUpload1(list, type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>()
            {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    // A failed upload also reports flag 8, and the presenter makes no retry of the
                    // files.
                    mView.showError(8, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: String) {
                    super.onNext(result)
                    mView.IsSuccess(8, result)
                }
            })
    }
}
