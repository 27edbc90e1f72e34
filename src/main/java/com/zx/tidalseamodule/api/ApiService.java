/*
 * Declares, as annotated method signatures, the HTTP calls the app makes to its backend: login and
 * SMS codes, clubs and members, activities and applications, articles and comments, wallet and
 * payments, shop orders, chat, notices and addresses. Retrofit builds the implementation at
 * runtime, so each method only maps its arguments onto a request path, a query string, a raw
 * request body or multipart parts. Every method returns an RxJava Observable that sends its
 * request when subscribed and emits the response body converted to the declared type. That
 * conversion relies on the converter and call adapter registered wherever the Retrofit instance is
 * built. The methods share no state and need no call order among themselves.
 */
package com.zx.tidalseamodule.api;

import com.zx.tidalseamodule.domin.club.ClubById;
import com.zx.tidalseamodule.domin.club.ClubData;
import com.zx.tidalseamodule.domin.club.Comment;
import com.zx.tidalseamodule.domin.club.Content;
import com.zx.tidalseamodule.domin.club.LikeOrDislike;
import com.zx.tidalseamodule.domin.home.activity.ActiaddressUpdate;
import com.zx.tidalseamodule.domin.home.activity.ActivityAddress;
import com.zx.tidalseamodule.domin.home.club.Category;
import com.zx.tidalseamodule.domin.home.club.FindClubHomeByClubId;
import com.zx.tidalseamodule.domin.home.club.Frozen;
import com.zx.tidalseamodule.domin.home.club.MemberList;
import com.zx.tidalseamodule.domin.home.club.Walletdetailbalance;
import com.zx.tidalseamodule.domin.home.club_activity.Balance;
import com.zx.tidalseamodule.domin.home.club_activity.ByActivityId;
import com.zx.tidalseamodule.domin.home.club_activity.DefaultFriendCard;
import com.zx.tidalseamodule.domin.mian.AppUpdateRE;
import com.zx.tidalseamodule.domin.mian.launch.FindGuide;
import com.zx.tidalseamodule.domin.mian.login.User;
import com.zx.tidalseamodule.domin.mine.FindInformation;
import com.zx.tidalseamodule.domin.mine.WalletScore;
import com.zx.tidalseamodule.domin.mine.exchange_order.Shoporder;
import com.zx.tidalseamodule.domin.mine.exchange_order.ShoporderRemind;
import com.zx.tidalseamodule.domin.mine.exchange_order.Shoporderpage;
import com.zx.tidalseamodule.domin.mine.my_concerns.RelationList;
import com.zx.tidalseamodule.domin.mine.news.MessageCount;
import com.zx.tidalseamodule.domin.mine.news.Messagepage;
import com.zx.tidalseamodule.domin.mine.personal_homepage.OtherUser;
import com.zx.tidalseamodule.domin.mine.personal_homepage.PersonalHomePage;
import com.zx.tidalseamodule.domin.official_events.FindVideo;
import com.zx.tidalseamodule.domin.official_events.SelectPageByfficial;
import com.zx.tidalseamodule.domin.shop.Shop;
import com.zx.tidalseamodule.domin.shop.shopdetails.ShopDetails;
import com.zx.tidalseamodule.domin.wechat.GroupMsg;
import com.zx.tidalseamodule.domin.wechat.MessageList;
import com.zx.tidalseamodule.domin.wechat.Upload;
import com.zx.zhtx.ui.mine.setting.address_management.AddressManagement;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Each path starts with a slash, so Retrofit resolves it against the host root of the base URL and
 * drops any path segment the base URL has. Query parameters are appended in declaration order, and
 * a null boxed value is left out of the URL. For example, getShareTotClubByTop(1, 10, null) sends
 * GET /club/page?currentPage=1&pageSize=10. Several methods share one path with different query
 * sets, such as /club/page, /activity/findByActivity and /wallet/score. Renaming a method leaves
 * the wire format unchanged, but editing an annotation string changes the request itself.
 */
public interface ApiService {

    /**
     * 登录
     * @param body
     * @return
     */
    @POST("/auth/login")
    Observable<User> getUser(@Body RequestBody body);



    /**
     * Posts a caller-built body to the login path with the extra /wx segment. The reply is parsed
     * into the same User type that getUser returns, so callers can handle both login routes with
     * the same code. The content type sent is the media type carried by the RequestBody, so
     * whoever builds the body decides whether it goes out as JSON or as a form.
     */
    @POST("/auth/login/wx")
    Observable<User> getLoginwx(@Body RequestBody body);

    /**
     * v获取验证码
     * @param type
     * @param phone
     * @return
     */
    @GET("/auth/sendSms")
    Observable<Object> getSendSms(@Query("phone") String phone, @Query("type") String type);

    /**
     * 重置密码
     * @param body
     * @return
     */
    @POST("/user/reset/password")
    Observable<User> getResetPassword(@Body RequestBody body);





    /**
     * 获取服务电话
     * @param currentPage
     * @param pageSize
     * @return
     */
    @GET("/servicetel/page")
    Observable<ClubData> getServicetelpage(@Query("currentPage") Integer currentPage,@Query("pageSize") Integer pageSize);
    /**
     * 升级
     * @param type
     * @return
     */
    @GET("/edition/selectEdition")
    Observable<AppUpdateRE> getApp(@Query("type") int type);
    //-----------------------------------------------

    @GET("/homebanner/findVideo")
    Observable<List<FindVideo>> getFindVideo();
    /**
     * @param phone  手机号
     * @param code   验证码
     * 修改手机号
     */
    @GET("/user/update/phone")
    Observable<Object> getPhone(@Query("phone") String phone,@Query("code") String code);
    //----------------------------------------------
    /**
     * 获取申请列表
      * @param currentPage
     * @param pageSize
     * @return
     */
    @GET("/activtyapply/page")
    Observable<ClubData> getctivtyapply(@Query("currentPage") Integer currentPage,
                                        @Query("pageSize") Integer pageSize,
                                        @Query("activityId") Integer activityId,
                                        @Query("type") Integer type);
/**
 * 取消申请
 * @return
 */
@POST("/activtyapply/cancel")
Observable<String> getctivtyapplyCancel(@Query("activityId") Integer activityId,
                                        @Query("id") Integer id);

    /**
     * 删除申请
     * @param body
     * @return
     */
    @POST("/activtyapply/del")
    Observable<String> getctivtyapplyDel(@Body RequestBody body);

    /**
     * 是否授权了手机号
     * @return
     */
    @GET("/moveCar/bindingQRCodeToPhone")
    Observable<String> getBindingQRCodeToPhone(@Query("carId") String carId);

    /**
     * 添加申请
     * @param body
     * @return
     */
    @POST("/activtyapply/saveBangApply")
    Observable<String> getSaveBangApply(@Body RequestBody body);
    //-------------------------------------------------
    /**
     * 官方活动
     * @param currentPage
     * @param pageSize
     * @return
     */
    @GET("/sys/officialactivity/selectPageByfficialActivity")
    Observable<SelectPageByfficial> getSelectPageByfficialActivity(@Query("currentPage") Integer currentPage, @Query("pageSize") Integer pageSize);
    //------------------------------------------------
    /**
     * @param multipartBody  图片上传
     * @return
     */
    @Multipart
    @POST("/oss/fileupload/upload")
    Observable<List<Upload>> getUpload(@PartMap Map<String, RequestBody> multipartBody, @Query("actionType") String actionType);
    /**
     * Sends each map entry as one multipart part, named by its key, with the RequestBody's media
     * type as that part's content type. actionType goes into the query string, not into a part. It
     * posts to /oss/fileupload rather than /oss/fileupload/upload, and it reads the reply as a
     * single String instead of a List of Upload, so the registered converter must be able to
     * produce a String from the body. With an empty map, OkHttp's multipart builder throws
     * IllegalStateException because a multipart body needs at least one part.
     */
    @Multipart
    @POST("/oss/fileupload")
    Observable<String> getUpload1(@PartMap Map<String, RequestBody> multipartBody, @Query("actionType") String actionType);
    //---------------------------------------------
    /**
     * 分享加入俱乐部
     * @param currentPage
     * @param pageSize
     * @param status
     * @return
     */
    @GET("/club/page")
    Observable<ClubData> getShareTotClubByTop(@Query("currentPage")Integer currentPage,
                                              @Query("pageSize") Integer pageSize,
                                              @Query("status") Integer status);

    /**
     * 新闻分享
     * @param id
     * @param type
     * @return
     */
    @GET("/system/getSystemShare")
    Observable<String> getSystemShare(@Query("id") Integer id,@Query("type") Integer type);
    /**
     * 赛事活动首页顶部
     * @param status
     * @param categoryName
     * @param city
     * @param clubName
     * @param isLocation
     * @param km
     * @param latitude
     * @param longitude
     * @param provinces
     * @return
     */
    @GET("/club/page")
    Observable<ClubData> getSelectClubByTop(@Query("currentPage")Integer currentPage,
                                            @Query("pageSize") Integer pageSize,
                                            @Query("status") Integer status,
                                            @Query("categoryName") String categoryName,
                                            @Query("city") String city,
                                            @Query("clubName") String clubName,
                                            @Query("isLocation") String isLocation,
                                            @Query("km") String km,
                                            @Query("latitude") String latitude,
                                            @Query("longitude") String longitude,
                                            @Query("provinces") String provinces);

    /**
     * A bodiless GET with no parameters. The server's reply is converted into WalletScore. It
     * issues exactly the same request, with the same path and the same declared result type, as
     * getScore further down. A caller can use either of the two and get the same request and the
     * same parsed type.
     */
    @GET("/wallet/score")
    Observable<WalletScore> getWalletScore();

    /**
     * clubId is sent as a String and status as a boxed Integer. A null status is dropped from the
     * URL instead of being sent as an empty value. For example, getAttentionClub("12", 1) requests
     * /user/relation/attentionClub?clubId=12&status=1. The reply is read as a plain String, so any
     * structure inside it is left for the caller to interpret.
     */
    @GET("/user/relation/attentionClub")
    Observable<String> getAttentionClub(@Query("clubId") String clubId,@Query("status") Integer status);

    /**
     * The parameter order here is status and then userId, the reverse of the clubId-first order in
     * getAttentionClub. Callers passing positional arguments must keep that order. userId is a
     * boxed Integer, while the club variant takes its id as a String. As everywhere in this
     * interface, a null in either argument simply omits that key from the query string.
     */
    @GET("/user/relation/attentionUser")
    Observable<String> getAttentionUser(@Query("status") Integer status,@Query("userId") Integer userId);
    /**
     * 删除赛友
     * @param clubId
     * @param userId
     */
    @GET("/member/del")
    Observable<String> getClubdel(@Query("clubId") String clubId, @Query("toUserId") Integer userId);

    /**
     * 上传大赛
     * @param body
     * @return
     */
    @POST("/activity/addActivity")
    Observable<Object> getAddActivity(@Body RequestBody body);
    /**
     * 确认收货
     * @param id
     * @return
     */
    @GET("/shoporder/confirm")
    Observable<ShoporderRemind> getShoporderconfirm(@Query("id") String id);

    /**
     * 获取订单
     * @param currentPage
     * @param pageSize
     * @param orderStatus
     * @return
     */
    @GET("/shoporder/page")
    Observable<Shoporderpage> getShoporderpage(@Query("currentPage") Integer currentPage,
                                               @Query("pageSize") Integer pageSize,
                                               @Query("orderStatus") Integer orderStatus,
                                               @Query("productName") String productName);
    /**
     * 删除订单
     * @return
     */
    @POST("/shoporder/del")
    Observable<String> getShoporderdel(@Query("id") String id);


    /**
     * 获取优惠券
     * @return
     */
    @GET("/friendcard/getFriendCardList")
    Observable<List<DefaultFriendCard>> getFriendCardList();
    /**
     *  获取申请结果
     * @param body
     * @return
     */
    @POST("/apply/auditApply")
    Observable<String> getAuditApply(@Body RequestBody body);

    /**
     * 提交申请
     * @param body
     * @return
     */
    @POST("/apply/saveApply")
    Observable<String> getSaveApply(@Body RequestBody body);
    /**
     * 收货提醒
     * @return
     */
    @GET("/shoporder/remind")
    Observable<ShoporderRemind> getShoporderremind(@Query("id") Integer id);

    /**
     * 兑换积分订单
     * @param id
     * @return
     */
    @GET("/shoporder")
    Observable<Shoporder> getShoporder(@Query("id") String id);

    /**
     * 兑换积分
     * @return
     */
    @POST("/shopproduct/exchange")
    Observable<String> getExchange(@Body RequestBody body);

    /**
     * 查看默认优惠券
     * @return
     */
    @GET("/friendcard/getDefaultFriendCard")
    Observable<DefaultFriendCard> getDefaultFriendCard();

    /**
     * Posts a caller-built body to /friendcard/save and reads the reply as a String. Saving a new
     * card goes through this call, and changing one goes through getFriendcardUpdate at
     * /friendcard/update. Both share the same raw-body contract, so the JSON or form layout inside
     * the RequestBody is set entirely by the code that builds it.
     */
    @POST("/friendcard/save")
    Observable<String> getSave(@Body RequestBody body);

    /**
     * 更新默认优惠券
     * @param body
     * @return
     */
    @POST("/friendcard/update")
    Observable<String>  getFriendcardUpdate(@Body RequestBody body);

    /**
     * 商城详情
     * @param id
     * @return
     */
    @GET("/shopproduct/getDetailInfo")
    Observable<ShopDetails> getDetailInfo(@Query("id") Integer id);

    /**
     * 商城
     * @param currentPage
     * @param pageSize
     * @param payType
     * @return
     */
    @GET("/shopproduct/page")
    Observable<Shop> getShopproduct(@Query("currentPage") Integer currentPage,
                                    @Query("pageSize") Integer pageSize,
                                    @Query("payType") String payType);

    //微深交---//////////////////////////////
    @GET("/homebanner/findGuide")
    Observable<FindGuide> getFindGuide();

    /**
     * 认证中心数据
      * @return
     */
    @GET("/certificationinformation/findInformation")
    Observable<FindInformation> getFindInformation();

    /**
     * 提交认证信息
     * @param body
     * @return
     */
    @POST("/certificationinformation/add")
    Observable<String> getCertificationinformation(@Body RequestBody body);
    /**
     * 获取活动地址
     * @param currentPage
     * @param pageSize
     * @return
     */

    @GET("/activityaddress/page")
    Observable<ActivityAddress> getActivityaddress(@Query("currentPage")Integer currentPage, @Query("pageSize") Integer pageSize,@Query("clubId") String clubId);

    /**
     * 删除地址
     * @return
     */
    @GET("/activityaddress/del")
    Observable<String> getActiaddressDelete(@Query("ids")String ids);

    /**
     * Creates an activity address from a raw body. It sits alongside /activityaddress/getById,
     * which loads an ActiaddressUpdate for editing, and /activityaddress/update, which posts the
     * edited body back. Only the update call parses its reply into ActiaddressUpdate; this add
     * call returns just a String. Deletion goes through a GET that takes an ids string.
     */
    @POST("/activityaddress/add")
    Observable<String> getActiaddress(@Body RequestBody body);

    /**
     * 更新时根据id获取信息
     * @param id
     * @return
     */
    @GET("/activityaddress/getById")
    Observable<ActiaddressUpdate> getActiaddressBuId(@Query("id")String id);
    /**
     * 修改地址信息
     * @return
     */
    @POST("/activityaddress/update")
    Observable<ActiaddressUpdate> getActiaddressUpdate(@Body RequestBody body);

    /**
     * 查询我的文章
     * @param currentPage
     * @param pageSize
     * @param keyword
     * @return
     */
    @GET("/content/getMyArticlesByPage")
    Observable<ClubData> getMyArticlesByPage(@Query("currentPage")Integer currentPage,
                                             @Query("pageSize") Integer pageSize,
                                             @Query("keyword") String keyword);

    /**
     * 查看用户文章
     * @param currentPage
     * @param pageSize
     * @param userId
     * @return
     */
    @GET("/content/getOtherArticlesByPage")
    Observable<ClubData> getOtherArticlesByPage(@Query("currentPage")Integer currentPage,
                                                @Query("pageSize") Integer pageSize,
                                                @Query("userId") String userId,
                                                @Query("keyword") String keyword);
    /**
     * v获取余额
     */
    @GET("/wallet/balance")
    Observable<Balance> getBalance(@Query("clubId")String clubId);


    //俱乐部---//////////////////////////////

    /**
     * 查看是否开启店铺
     * @param clubId
     * @return
     */
    @GET("/club/openShop")
    Observable<Integer> getOpenShop(@Query("clubId") String clubId);
    /**
     * 获取用户是否实名认证
     * @return
     */
    @GET("/certificationinformation/isRealName")
    Observable<Integer> getIsRealName();

    /**
     * Takes clubId first and the paging values after it, unlike most paged calls here, which put
     * currentPage and pageSize first. Because query keys are appended in declaration order, the
     * URL comes out as /member/page?clubId=…&currentPage=…&pageSize=…. The paged result is parsed
     * into MemberList, whereas getFindClubAttentionUser at /member/findClubAttentionUser returns
     * ClubData.
     */
    @GET("/member/page")
    Observable<MemberList> getClubPage(@Query("clubId")String clubId,@Query("currentPage") Integer currentPage,@Query("pageSize") Integer pageSize);

    /**
     * v获取分类
     * @return
     */
    @GET("/category/page")
    Observable<List<Category>> getPage();

    /**
     * 提交举报单 推广
     * @body
     * @return
     */
    @GET("/apply/pageInform")
    Observable<ClubData> getPageInform(@Query("currentPage")Integer currentPage,@Query("pageSize") Integer pageSize);

    /**
     * 申请审核举报单统计
     * @body
     * @return
     */
    @GET("/apply/pageInformCount")
    Observable<Integer> getPageInformCount();

    /**
     * Hits the same /activity/findByActivity path as getFindByActivity, but sends only paging,
     * clubId, activityName and status. Every argument is boxed or a String, so any of them can be
     * left null and dropped from the query. The larger variant declares latitude and longitude as
     * primitive doubles, so it always sends both coordinates, even when isLocation is null.
     */
    @GET("/activity/findByActivity")
    Observable<ClubData> getFindByActivity1(@Query("currentPage")Integer currentPage,
                                            @Query("pageSize") Integer pageSize,
                                            @Query("clubId") String clubId,
                                            @Query("activityName") String activityName,
                                            @Query("status") Integer status);

    /**
     * v更新俱乐部
     * @param requestBody
     * @return
     */
    @POST("/club/update")
    Observable<ClubData> getUpdate(@Body RequestBody requestBody);
    /**
     * 添加文章
     * @param body
     * @return
     */
    @POST("/content/add")
    Observable<Boolean> getContentadd(
            @Body RequestBody body);

    /**
     * 获取文章详情
     * @param currentPage
     * @param id
     * @param pageSize
     * @return
     */
    @GET("/content")
    Observable<Content> getContent(@Query("currentPage") Integer currentPage, @Query("id") String id, @Query("pageSize") Integer pageSize);

    /**
     * 根据id获取
     * @return
     */
    @GET("/club/findClubHomeByClubId")
    Observable<FindClubHomeByClubId> getFindClubHomeByClubId(@Query("clubId")String clubId);

    /**
     * 根据id获取俱乐部
     * @param id
     * @return
     */
    @GET("/club/getById")
    Observable<ClubById> getById(@Query("id") String id);

    /**
     * 商城页面  查看列表
     * @param currentPage
     * @param pageSize
     * @param clubId
     * @return
     */
    @GET("/content/page")
    Observable<ClubData> getContentpage(@Query("currentPage") Integer currentPage, @Query("pageSize") Integer pageSize, @Query("clubId") String clubId);
    /**
     * 获取当前用户
     * @return
     */
    @GET("/user/getCurrentUser")
    Observable<OtherUser> getCurrentUser();

    /**
     * 获取其他用户
     * @param userId
     * @return
     */
    @GET("/user/getOtherUser")
    Observable<OtherUser> getOtherUser(@Query("userId") String userId);

    /**
     * 修改密码
     * @param body
     * @return
     */
    @POST("/user/update/password")
    Observable<Object> getPassword(@Body RequestBody body);

    /**
     *v 获取冻结金额
     * @param currentPage
     * @param pageSize
     * @param clubId
     * @return
     */
    @GET("/walletdetail/page/balance/frozen")
    Observable<Frozen> getFrozen(@Query("currentPage")Integer currentPage,
                                 @Query("pageSize") Integer pageSize,
                                 @Query("clubId") String clubId);

    /**
     * Pages the score history with a date filter given as a String, and parses the result into
     * Walletdetailbalance, the same type that the balance history call below returns. Unlike that
     * call it sends no clubId. Passing a null date leaves the filter out of the URL, so the server
     * receives only the paging keys.
     */
    @GET("/walletdetail/page/score")
    Observable<Walletdetailbalance> getPageScoren(@Query("currentPage")Integer currentPage,
                                                  @Query("pageSize") Integer pageSize,
                                                  @Query("date") String date);

    /**
     * Pages the balance history for one club, optionally filtered by date. For example,
     * getWalletdetailbalance(1, 20, "5", null) sends
     * /walletdetail/page/balance?currentPage=1&pageSize=20&clubId=5. The result type matches the
     * score history, so one adapter can render either list. Frozen amounts come from the separate
     * /walletdetail/page/balance/frozen call.
     */
    @GET("/walletdetail/page/balance")
    Observable<Walletdetailbalance> getWalletdetailbalance(@Query("currentPage")Integer currentPage,
                                                           @Query("pageSize") Integer pageSize,
                                                           @Query("clubId") String clubId,
                                                           @Query("date") String date);

    /**
     *v 提现
     * @return
     */
    @POST("/pay/withdrawal")
    Observable<String> getWithdrawal(@Query("code") String code,  @Query("money") String money,  @Query("type") Integer type,  @Query("smsCode") String smsCode);

    /**
     * v 或取评论列表
     * @param currentPage
     * @param pageSize
     * @param articleId
     * @return
     */
    @GET("/comment/getTreeCommentByPage")
    Observable<Comment> getTreeCommentByPage(@Query("currentPage") Integer currentPage, @Query("pageSize") Integer pageSize, @Query("articleId") Integer articleId);

    /**
     * v 无后台点赞或取消点赞
     * @param id
     * @param type
     * @return
     */
    @GET("/content/likeOrDislike")
    Observable<LikeOrDislike> getLikeOrDislike(@Query("id")String id, @Query("type") Integer type);

    /**
     * 评论成功
     * @body
     * @return
     */
    @POST("/comment/publishComment")
    Observable<String> getPublishComment(@Body RequestBody body);
/**
 * v加入俱乐部
 * @param body
 * @return
 */
@POST("/club/add")
Observable<Object> getAdd(@Body RequestBody body);

    /**
     * v获取阿里识别码
     * @return
     */
    @GET("/pay/getAliPro")
    Observable<String> getAliPro();

    /**
     * v充值
     * @param money
     * @param type
     * @return
     */
    @GET("/pay/TopUp")
    Observable<String> getTopUp(@Query("money") String money,@Query("type") Integer type);

    /**
     * 查询消息
     * @param current
     * @param size
     * @return
     */
    @GET("/chatMsg/getMessageList")
    Observable<List<MessageList>> getMessageList(@Query("current") Integer current,@Query("size") Integer size);
    /**
     * 私聊列表
     * @param map
     * @return
     */
    @GET("/chatMsg/getUserMsgList")
    Observable<GroupMsg> getUserMsgList(@QueryMap Map<String,Object> map);

    /**
     * 群聊列表
     * @param map
     * @return
     */
    @GET("/chatMsg/getGroupMsg")
    Observable<GroupMsg> getGroupMsg(@QueryMap Map<String,Object> map);

    /**
     * 添加活动草稿
     * @param requestBody
     * @return
     */
    @POST("/activity/saveDraft")
    Observable<Object> getsaveDraft(@Body RequestBody requestBody);

    /**
     * 发送通讯信息
     * @param requestBody
     * @return
     */
    @POST("/chatMsg/sendSingleMsg")
    Observable<String> getSendSingleMsg(@Body RequestBody requestBody);
    /**
     * 添加俱乐部草稿
     * @param requestBody
     * @return
     */
    @POST("/content/saveDraft")
    Observable<String> getSaveDraft(@Body RequestBody requestBody);

    /**
     * 发送群消息
     * @param requestBody
     * @return
     */
    @POST("/chatMsg/sendGroupMsg")
    Observable<String> getSendGroupMsg(@Body RequestBody requestBody);

    /**
     * 举报评论
     * @param commentId
     * @param reason
     * @return
     */
    @GET("/comment/tipOff")
    Observable<String> getPtipOff(@Query("commentId")Integer commentId,@Query("reason")String reason);

    /**
     * 读取草稿
     * @param clubId
     * @param sourceId
     * @return
     */
    @GET("/content/readDraft")
    Observable<String> getReadDraft(@Query("clubId")String clubId,@Query("sourceId")String sourceId);

    /**
     * 签到
     * @return
     */
    @GET("/user/checkIn")
    Observable<String> getCheckIn();

    @POST("/member/outClubMember")
    Observable<String> getOutClubMember(@Query("clubId")String clubId);

    /**
     * 删除俱乐部
     * @param clubId
     * @return
     */
    @POST("/club/deleteByClub")
    Observable<String> getDeleteByClub(@Query("clubId")String clubId);
    /**
     * 用户查询俱乐部列表
     * @param currentPage
     * @param pageSize
     * @param status
     * @param toUserId
     * @return
     */
    @GET("/club/page")
    Observable<ClubData> getSelectClubByTop1(@Query("currentPage") Integer currentPage,@Query("pageSize") Integer pageSize,@Query("status") Integer status,@Query("toUserId") Integer toUserId);

    /**
     * 删除文章
     * @param ids
     * @return
     */
    @GET("/content/del")
    Observable<String> getContentdel(@Query("ids")String ids);


    /**
     * 获取首页信息
     * @param activityId
     * @return
     */
    @GET("/activity/getByActivityId")
    Observable<ByActivityId> getByActivityId(@Query("activityId")String activityId);


    /**
     * A POST with no parameters and no body that fetches a ranking parsed into ClubData, the same
     * wrapper type that the /club/page listings return. Using a POST here rather than a GET only
     * changes the HTTP method sent. The response is converted the same way as in the other
     * ClubData calls.
     */
    @POST("/club/clubsRanking")
    Observable<ClubData> getClubsRanking();

    /**
     * v获取用户详情
     * @return
     */
    @GET("/user/getCurrentUser/simple")
    Observable<PersonalHomePage> getCurrentUserSimple();

    /**
     * v活动报名
     * @param activityId
     * @return
     */
    @POST("/activity/activitySign")
    Observable<Integer> getActivitySign(@Query("activityId") Integer activityId);

    /**
     *  v获取俱乐部活动
     * @param currentPage
     * @param pageSize
     * @param activityName
     * @param city
     * @param clubId
     * @param dateType
     * @param isLocation
     * @param km
     * @param latitude
     * @param longitude
     * @param provinces
     * @param status
     * @return
     */
    @GET("/activity/findByActivity")
    Observable<ClubData> getFindByActivity(@Query("currentPage") Integer currentPage,
                                                @Query("pageSize") Integer pageSize,
                                                @Query("activityName") String activityName,
                                                @Query("city") String city,
                                                @Query("clubId") String clubId,
                                                @Query("dateType") Integer dateType,
                                                @Query("isLocation") Integer isLocation,
                                                @Query("km") Integer km,
                                                @Query("latitude") double latitude,
                                                @Query("longitude") double longitude,
                                                @Query("provinces") String provinces,
                                                @Query("status") Integer status);


    /**
     * The same GET /wallet/score request as getWalletScore, with the same WalletScore result. Each
     * subscription to either returned Observable sends a fresh request, because Retrofit's
     * Observables are cold. Caching or sharing the result has to happen in the caller.
     */
    @GET("/wallet/score")
    Observable<WalletScore> getScore();

    /**
     * 获取安全中心信息
     * @return
     */
    @GET("/user/hasPassword")
    Observable<Integer> getHasPassword();

    /**
     * 获取消息列表
     * @param currentPage
     * @param pageSize
     * @return
     */
    @GET("/sysmsg/page")
    Observable<Messagepage> getMessagepage(@Query("currentPage")Integer currentPage, @Query("pageSize")Integer pageSize);

    /**
     * 获取俱乐部成员
     * @param clubId
     * @param currentPage
     * @param pageSize
     * @return
     */
    @GET("/member/findClubAttentionUser")
    Observable<ClubData> getFindClubAttentionUser(@Query("clubId") String clubId,@Query("currentPage") Integer currentPage,@Query("pageSize") Integer pageSize);

    /**
     * 删除
     * @param body
     * @return
     */
    @POST("/activity/del")
    Observable<Object> getActivityDel(@Body RequestBody body);

    /**
     * 获取客户所有社交关系
     * @param requestBody
     * @return
     */
    @POST("/user/relation/list")
    Observable<RelationList> getRelationList(@Body RequestBody requestBody);

    /**
     * v获取消息数量
     * @return
     */
    @GET("/accountnotice/messageCount")
    Observable<List<MessageCount>> getMessageCount();

    /**
     * 获取账户通知列表
     * @param currentPage
     * @param pageSize
     * @return
     */
    @GET("/accountnotice/page")
    Observable<Messagepage> getAccountnoticePage(@Query("currentPage") Integer currentPage, @Query("pageSize") Integer pageSize);

    /**
     * 删除账户通知
     * @param body
     * @return
     */
    @POST("/accountnotice/del")
    Observable<String> getAccountnoticeDel(@Body RequestBody body);

    /**
     * V修改昵称和提交反馈
     * @return
     */
    @POST("/user/update")
    Observable<String> getUserUpdate(@Body RequestBody body);

    /**
     * 获取收货地址列表
     * @return
     */
    @GET("/address/getAddressList")
    Observable<List<AddressManagement>> getAddressByUserId();

    /**
     * 保存收货地址
     * @param body
     * @return
     */
    @POST("/address/save")
    Observable<Object> addressSave(@Body RequestBody body);

    /**
     * 修改收货地址
     * @param body
     * @return
     */
    @POST("/address/update")
    Observable<Object> getAddressupdate(@Body RequestBody body);
}
