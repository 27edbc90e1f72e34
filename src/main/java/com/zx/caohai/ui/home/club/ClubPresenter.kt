/*
 * Sends the club screens' network requests and routes every reply to one shared view. Each public
 * method gets an Observable from the Api singleton, runs the request on the IO scheduler, delivers
 * results on the Android main thread and subscribes an anonymous BaseObserver. On subscribe, that
 * observer hands its Disposable to addReqs. It then sends a success value to mView.IsSuccess or a
 * failure to mView.showError, tagged with an integer fixed for that method. The view can tell
 * replies apart only by that integer, because several methods share a result type. No state is
 * kept here between calls, and replies to requests made close together may arrive in any order.
 */
package com.zx.caohai.ui.home.club

import com.zx.tidalseamodule.api.Api
import com.zx.tidalseamodule.api.BaseObserver
import com.zx.tidalseamodule.api.BasePresenter
import com.zx.tidalseamodule.api.ExceptionHandle
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubById
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Comment
import com.zx.tidalseamodule.domin.club.Content
import com.zx.tidalseamodule.domin.club.LikeOrDislike
import com.zx.tidalseamodule.domin.home.club.Category
import com.zx.tidalseamodule.domin.home.club.FindClubHomeByClubId
import com.zx.tidalseamodule.domin.home.club.MemberList
import com.zx.tidalseamodule.domin.home.club_activity.Balance

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * mView and addReqs come from BasePresenter, typed here to BaseContract.BaseView. The tags run
 * from -1 to 30 and each appears in exactly one method, so a new method needs a tag not yet used.
 * Changing a tag also means changing any view code that compares against it. For example, a failed
 * getById and a failed getDeleteByClub both reach showError, told apart only as 12 and 23.
 */
class ClubPresenter : BasePresenter<BaseContract.BaseView>() {
    /**
     * Sends currentPage, pageSize and status to the Api unchanged and expects ClubData. Tag -1 is
     * the only negative tag in this class.
     */
    fun getShareTotClubByTop(currentPage: Int, pageSize: Int, status: Int) {
        // subscribeOn applies to the upstream subscription wherever it sits in the chain, so the
        // request runs on the IO pool even though it is written after observeOn. observeOn moves
        // onNext and onError onto the main thread, which is what lets them call into mView.
        Api.getInstance().getShareTotClubByTop(currentPage, pageSize, status).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<ClubData>() {
                    // A failure reports under the same tag as the success path, so the view can
                    // pair an error with the request that failed.
                    override fun onError(exception: ExceptionHandle.ResponseException) {
                        mView.showError(-1, exception)
                    }

                    // super.onSubscribe runs first so BaseObserver's own handling of the
                    // subscription still takes place. This class keeps no other reference to the
                    // Disposable, so addReqs is the only way the base presenter can reach it.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addReqs(d)
                    }

                    // super.onNext runs before the view callback, so BaseObserver's own handling
                    // of the value comes before the view sees it.
                    override fun onNext(result: ClubData) {
                        super.onNext(result)
                        mView.IsSuccess(-1, result)
                    }
                })
    }

    /**
     * A filtered club search: all eleven arguments go to the Api in the same order. Location,
     * distance, latitude and longitude travel as Strings, and nothing here checks or converts
     * them, so blank values are passed on as they are.
     */
    fun getSelectClubByTop(currentPage: Int, pageSize: Int, status: Int, categoryName: String, city: String, clubName: String, isLocation: String, km: String, latitude: String, longitude: String, provinces: String) {
        Api.getInstance().getSelectClubByTop(currentPage, pageSize, status, categoryName, city, clubName, isLocation, km, latitude, longitude, provinces)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<ClubData>() {
                    /**
                     * 失败或者错误方法
                     * 主动回调
                     * 异常回调
                     */
                    override fun onError(exception: ExceptionHandle.ResponseException) {
                        // Tag 0 here matches the tag on the success path below, and no other
                        // method in this class uses it.
                        mView.showError(0, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addReqs(d)
                    }

                    /**
                     * 返回成功
                     */
                    override fun onNext(result: ClubData) {
                        super.onNext(result)
                        mView.IsSuccess(0, result)
                    }
                })
    }

    /**
     * page is a parameterless Api property that yields a List<Category> under tag 1. This method
     * does no empty check of its own, so any list the observer emits, empty or not, goes straight
     * to IsSuccess.
     */
    fun getPage() {
        Api.getInstance().page.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<List<Category>>() {
                    /**
                     * 失败或者错误方法
                     * 主动回调
                     * 异常回调
                     */
                    override fun onError(exception: ExceptionHandle.ResponseException) {
                        mView.showError(1, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addReqs(d)
                    }

                    /**
                     * 返回成功
                     */
                    override fun onNext(result: List<Category>) {
                        super.onNext(result)
                        mView.IsSuccess(1, result)
                    }
                })
    }

    /**
     * Both the request body and the reply are typed Any, so the compiler checks neither. The
     * caller and the view's tag-2 handling must agree on the shapes themselves.
     */
    fun getUpdate(any: Any) {
        Api.getInstance().getUpdate(any).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<Any>() {
                    override fun onError(exception: ExceptionHandle.ResponseException) {
                        mView.showError(2, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addReqs(d)
                    }

                    override fun onNext(result: Any) {
                        super.onNext(result)
                        mView.IsSuccess(2, result)
                    }
                })
    }

    /**
     * Has the same shape as getUpdate but calls a different Api method. The view can tell the two
     * replies apart only by tag: 3 here, 2 there.
     */
    fun getAdd(any: Any) {
        Api.getInstance().getAdd(any).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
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
     * Loads the club home data for one club id. Tag 4 is the only tag in this class whose result
     * type is FindClubHomeByClubId.
     */
    fun getFindClubHomeByClubId(clubId: String) {
        Api.getInstance().getFindClubHomeByClubId(clubId)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<FindClubHomeByClubId>() {
                    /**
                     * 失败或者错误方法
                     * 主动回调
                     * 异常回调
                     */
                    override fun onError(exception: ExceptionHandle.ResponseException) {
                        mView.showError(4, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addReqs(d)
                    }

                    /**
                     * 返回成功
                     */
                    override fun onNext(result: FindClubHomeByClubId) {
                        super.onNext(result)
                        mView.IsSuccess(4, result)
                    }
                })
    }

    /**
     * The argument order is page, size, club id, while getClubPage and getFindClubAttentionUser
     * put the club id first. Because the types differ, a misordered call fails to compile. Replies
     * come back as ClubData under tag 5.
     */
    fun getContentpage(currentPage: Int, pageSize: Int, clubId: String) {
        Api.getInstance().getContentpage(currentPage, pageSize, clubId)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<ClubData>() {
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


    /**
     * Posts an untyped body and expects a String reply under tag 6. Any meaning carried in that
     * String is left to the view.
     */
    fun getSaveApply(any: Any) {
        Api.getInstance().getSaveApply(any).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<String>() {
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

    /**
     * The id sits between the two paging values. currentPage and pageSize are both Int, so a call
     * with them swapped still compiles and would request the wrong page. The reply is Content
     * under tag 7.
     */
    fun getContent(currentPage: Int, id: String, pageSize: Int) {
        Api.getInstance().getContent(currentPage, id, pageSize).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<Content>() {
                    override fun onError(exception: ExceptionHandle.ResponseException) {
                        mView.showError(7, exception)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addReqs(d)
                    }

                    override fun onNext(result: Content) {
                        super.onNext(result)
                        mView.IsSuccess(7, result)
                    }
                })
    }
    /**
     * Pages by currentPage and pageSize for the given id and returns ClubData under tag 8.
     * ClubData also comes back under tags -1, 0, 5, 9, 27 and 29, so the tag is what identifies
     * this reply.
     */
    fun getMyArticlesByPage(currentPage: Int, pageSize: Int, id: String) {
        Api.getInstance().getMyArticlesByPage(currentPage, pageSize, id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<ClubData>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(8, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: ClubData) {
                    super.onNext(result)
                    mView.IsSuccess(8, result)
                }
            })
    }

    /**
     * 总的排行榜
     */
    fun getClubsRanking() {
        // clubsRanking is read as a property with no arguments, so no paging is sent. The whole
        // ranking comes back as one ClubData under tag 9.
        Api.getInstance().clubsRanking.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<ClubData>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(9, exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: ClubData) {
                    super.onNext(result)
                    mView.IsSuccess(9, result)
                }
            })
    }

    /**
     * The file list and type go to the Api unchanged. This method neither reads nor checks the
     * files, so an empty list is passed on as it is. The reply is a String under tag 10.
     */
    fun getUpload1(list: List<File>, type: String) {
        Api.getInstance().getUpload1(list, type).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(10,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: String) {
                    super.onNext(result)
                    mView.IsSuccess(10,result)
                }
            })
    }

    /**
     * 关注社团
     */
    fun getAttentionClub(clubId: String, status: Int) {
        // The club id and status go through unchanged, and how status is read is left to the Api
        // call. The String reply comes back under tag 11.
        Api.getInstance().getAttentionClub(clubId, status).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(11,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: String) {
                    super.onNext(result)
                    mView.IsSuccess(11,result)
                }
            })
    }

    /**
     * 社团点击查看
     */
    fun getById(id: String) {
        // Fetches one club by a String id and returns it as ClubById under tag 12. No other method
        // in this class yields that type.
        Api.getInstance().getById(id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<ClubById>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(12,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: ClubById) {
                    super.onNext(result)
                    mView.IsSuccess(12,result)
                }
            })
    }

    // 社团成员列表
    fun getClubPage(clubId: String, currentPage: Int, pageSize: Int) {
        // Club id first, then currentPage and pageSize. The reply is MemberList under tag 13, the
        // only method here that yields that type.
        Api.getInstance().getClubPage(clubId, currentPage, pageSize).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<MemberList>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(13,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: MemberList) {
                    super.onNext(result)
                    mView.IsSuccess(13,result)
                }
            })
    }

    //    社团通知数量
    fun getPageInformCount() {
        // pageInformCount is a parameterless property. Its Int result arrives boxed through the
        // generic observer and reaches IsSuccess under tag 14, the same Int type that getOpenShop
        // returns under tag 28.
        Api.getInstance().pageInformCount.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<Int>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(14,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: Int) {
                    super.onNext(result)
                    mView.IsSuccess(14,result)
                }
            })
    }

    fun getLikeOrDislike(id: String, type: Int) {
        // The id and an Int type go to the Api unchanged, and the LikeOrDislike reply comes back
        // under tag 15. This method does not interpret the type value.
        Api.getInstance().getLikeOrDislike(id, type).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<LikeOrDislike>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(15,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: LikeOrDislike) {
                    super.onNext(result)
                    mView.IsSuccess(15,result)
                }
            })
    }

    fun getPublishComment(any: Any) {
        // Sends an untyped comment body and expects a String reply under tag 16. Only the tag
        // separates this String from the many other String replies in this class.
        Api.getInstance().getPublishComment(any).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(16,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: String) {
                    super.onNext(result)
                    mView.IsSuccess(16,result)
                }
            })
    }

    fun getBalance() {
        // Takes no parameters because the argument to the Api call is fixed in code rather than
        // supplied by the caller. The Balance reply comes back under tag 17.
        Api.getInstance().getBalance("").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<Balance>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(17,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: Balance) {
                    super.onNext(result)
                    mView.IsSuccess(17,result)
                }
            })
    }

    fun getTreeCommentByPage(currentPage: Int, pageSize: Int, articleId: Int) {
        // articleId is an Int here, while the club and content ids elsewhere in this class are
        // Strings. Replies come back as Comment under tag 18.
        Api.getInstance().getTreeCommentByPage(currentPage, pageSize, articleId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<Comment>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(18,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: Comment) {
                    super.onNext(result)
                    mView.IsSuccess(18,result)
                }
            })
    }

    fun getPtipOff(commentId: Int, reason: String) {
        // Sends a comment id, typed Int, and a free-text reason unchanged. Nothing here checks
        // whether the reason is blank. The reply is a String under tag 19.
        Api.getInstance().getPtipOff(commentId, reason).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(19,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: String) {
                    super.onNext(result)
                    mView.IsSuccess(19,result)
                }
            })
    }

    fun getContentadd(any: Any) {
        // Expects a Boolean under tag 20. Any emitted value, false included, goes to IsSuccess, so
        // a false result is never reported through showError by this method.
        Api.getInstance().getContentadd(any).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<Boolean>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(20,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: Boolean) {
                    super.onNext(result)
                    mView.IsSuccess(20,result)
                }
            })
    }

    /**
     * 保存草稿
     */
    fun getSaveDraft(any: Any) {
        // Posts an untyped draft body and expects a String reply under tag 21. The same draft can
        // be read back through getReadDraft, which replies under tag 22.
        Api.getInstance().getSaveDraft(any).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(21,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: String) {
                    super.onNext(result)
                    mView.IsSuccess(21,result)
                }
            })
    }

    /**
     * 根据社团Id获取草稿列表
     */
    fun getReadDraft(clubId: String, sourceId: String) {
        // Takes two String ids, club first, then source. The reply is a String under tag 22, so
        // any list inside it is left to the view to unpack.
        Api.getInstance().getReadDraft(clubId, sourceId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(22,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: String) {
                    super.onNext(result)
                    mView.IsSuccess(22,result)
                }
            })
    }

    /**
     * 删除社团
     */
    fun getDeleteByClub(clubId: String) {
        // Sends only the club id and expects a String under tag 23. There is no confirmation step
        // here, so the request goes out as soon as this method is called.
        Api.getInstance().getDeleteByClub(clubId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(23,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: String) {
                    super.onNext(result)
                    mView.IsSuccess(23,result)
                }
            })
    }

    /**
     * 离开社团
     */
    fun getOutClubMember(clubId: String) {
        // Sends only the club id and expects a String under tag 24. Like getDeleteByClub, it sends
        // the request at once with no local check.
        Api.getInstance().getOutClubMember(clubId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(24,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: String) {
                    super.onNext(result)
                    mView.IsSuccess(24,result)
                }
            })
    }

    fun getSystemShare(id: Int, type: Int) {
        // Takes an Int id and an Int type, so a call with them swapped compiles. The String reply
        // comes back under tag 25.
        Api.getInstance().getSystemShare(id, type).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(25,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: String) {
                    super.onNext(result)
                    mView.IsSuccess(25,result)
                }
            })
    }

    /**
     * 删除社团管理员
     */
    fun getClubdel(clubId: String, toUserId: Int) {
        // Sends the club id and the target user's Int id, and expects a String reply under tag 26.
        Api.getInstance().getClubdel(clubId, toUserId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(26,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: String) {
                    super.onNext(result)
                    mView.IsSuccess(26,result)
                }
            })
    }

    /**
     * 获取关注社团的人
     */
    fun getFindClubAttentionUser(clubId: String, currentPage: Int, pageSize: Int) {
        // Club id first, then the paging values. The reply is ClubData under tag 27.
        Api.getInstance().getFindClubAttentionUser(clubId, currentPage, pageSize).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<ClubData>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(27,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: ClubData) {
                    super.onNext(result)
                    mView.IsSuccess(27,result)
                }
            })
    }

    fun getOpenShop(clubId: String) {
        // Takes a single club id and expects an Int reply under tag 28. This method does not
        // interpret the value before passing it to the view.
        Api.getInstance().getOpenShop(clubId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<Int>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(28,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: Int) {
                    super.onNext(result)
                    mView.IsSuccess(28,result)
                }
            })
    }

    /**
     * 根据id分页查询活动
     */
    fun getFindByActivity1(currentPage: Int, pageSize: Int, clubId: String, activityName: String, status: Int) {
        // Sends paging values, club id, an activity name filter and a status unchanged. The reply
        // is ClubData under tag 29.
        Api.getInstance().getFindByActivity1(currentPage, pageSize, clubId, activityName, status).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<ClubData>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(29,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: ClubData) {
                    super.onNext(result)
                    mView.IsSuccess(29,result)
                }
            })
    }

    /**
     * 删除帖子
     */
    fun getContentdel(ids: String) {
        // ids is a single String, so if several ids are sent, the caller joins them into it. The
        // reply is a String under tag 30, the highest tag in use in this class.
        Api.getInstance().getContentdel(ids).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<String>() {
                override fun onError(exception: ExceptionHandle.ResponseException) {
                    mView.showError(30,exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addReqs(d)
                }

                override fun onNext(result: String) {
                    super.onNext(result)
                    mView.IsSuccess(30,result)
                }
            })
    }
}
