package com.zx.tidalseamodule

/**
 * RoutePath:路径
 */
object RoutePath {
    /**
     * 自定义JSON服务
     */
    const val OBJECT_CUSTOM_JSON = "/custom/json"
    /**
     * 客服
     */
    const val SERVICE = "/custom/service"

    /**
     * 首页
     */
    const val MIANACTIVITY = "/ui/mian/mainActivity"

    /**
     * 广告页
     */
    const val ADVERTISING = "/ui/mian/launch/AdvertisingActivity"

    /**
     * 测试
     */
    const val TEST = "/app/TestActivity"

    /**
     * 消息页
     */
    const val NEWS = "/new/newsactivity"

    /**
     * 密码登录
     */
    const val PASSWORDLOGIN = "/ui/mian/login/PasswordLoginActivity"

    /**
     * 登录页
     */
    const val LOGIN = "/mian/login/LoginActivity"

    /**
     * 密码登录
     */
    const val PASSWORD = "/ui/login/passwordloginactivity"

    /**
     * 忘记密码
     */
    const val FORGETPASSWORD= "/ui/mian/login/ForgetThePasswordActivity"

    /**
     *  重置密码
     */
    const val RESETPASSWORD= "/ui/mian/login/ResetPasswordActivity"

    /**
     * 地址搜索
     */
    const val ADDRESS= "/ui/map/SeachMapActivity"

    /**
     * 地址管理
     */
    const val ADDRESSMANAGEMENT= "/ui/mine/settings/address_management/AddressManagementActivity"

    /**
     * 设置
     */
    const val SETTINGS = "/mine/settings/SettingsActivity"

    /**
     * 通知消息
     */
    const val NOTIFCRIONMESAGE = "/news/notification_message/NotificationMessageActivity"

    /**
     * 系统消息
     */
    const val SYSTEMMESSAGE = "/news/system_message/SystemMessageActivity"

    /**
     * 个人认证图片
     */
    const val PERSONALAUTHENTICAION = "/ui/mine/settings/real_name/PersonalAuthenticationImgActivity"

    /**
     * 个人认证
     */
    const val REALNAME = "/ui/mine/settings/real_name/RealNameActivity"

    /**
     * 群详情
     */
    const val GROUPDETAILS = "/chatmodule/wechat/GroupDetailsActivity"

    /**
     * 聊天页面
     */
    const val WECHATACTIVITY = "/chatmodule/wechat/WeChatActivity"

    /**
     * 积分
     */
    const val CHAOHAIPOINTS = "/ui/mine/chaohipoints/ChaohiPointsActivity"

    /**
     * hi值明细
     */
    const val HIVALUEDETAILS = "/ui/mine/chaohipoints/hi_value_details/HiValueDetailsActivity"

    /**
     * 签到明细
     */
    const val CHECKINDETAILS = "/ui/mine/chaohipoints/check_in_details/CheckInDetailsActivity"

    /**
     * 我的兑换订单
     */
    const val EXCHANGEORDER = "/ui/mine/exchange_order/ExchangeOrderActivity"

    /**
     * 兑换详情
     */
    const val ORDERDETAILS = "/ui/mine/exchange_order/orderdetails/OrderDetailsActivity"

    /**
     * 商品详情
     */
    const val SHOPDETAILS = "/ui/shop/ShopDetailsActivity"

    /**
     * 下单
     */
    const val PLACEORDER = "/ui/shop/place_order/PlaceOrderActivity"

    /**
     * 关于我们
     */
    const val ABOUTUS = "/ui/mine/settings/about_us/AboutUsActivity"

    /**
     * 更改手机号码
     */
    const val CHANGEMOBILEPHONE = "/ui/mine/settings/change_mobile_phone_number/ChangeMobilePhoneNumberActivity"

    /**
     * 更改手机号码验证码
     */
    const val CHANGEMOBILECODE = "/ui/mine/settings/change_mobile_phone_number/ChangeMobilePhoneCodeActivity"

    /**
     * 更改密码
     */
    const val CHANGEPASSWORD = "/ui/mine/settings/change_password/ChangePasswordActivity"

    /**
     * webview
     */
    const val WEBVIEW = "/ui/mian/WebViewActivity"

    /**
     * 协议与条款
     */
    const val AGREEMENTANDTERMS = "/ui/mine/settings/agreement_and_terms/AgreementAndTermsActivity"

    /**
     * 个人主页
     */
    const val PERSONALHOMEPAGE = "/ui/mine/personal_homepage/PersonalHomePageActivity"

    /**
     * 信息编辑
     */
    const val PERSONALINFORMATION = "/ui/mine/personal_homepage/personal_information/PersonalInformationActivity"

    /**
     * 粉丝
     */
    const val FANS = "/ui/mine/personal_homepage/fans/FanSActivity"

    /**
     * 我的关注
     */
    const val MYCONCERNS = "/ui/mine/my_concerns/MyConcernsActivity"

    /**
     * 我的阵地
     */
    const val MYCIRCLE = "/ui/home/club/details/my_circle/MyCircleActivity"

    /**
     * 俱乐部详情
     */
    const val CIUBDETAILS = "/ui/home/club/details/ClubDetailsActivity"

    /**
     * 队内活动
     */
    const val CLUBACTIVTY = "/ui/home/club_activities/ClubActivitiesActivity"

    /**
     * 成员列表
     */
    const val MEMBERLIST = "/ui/home/club/details/member_list/MemberListActivity"

    /**
     * 查看活动状态
     */
    const val VIEWACTIVITYSTATUS = "/ui/home/club/details/view_activity_status/ViewActivityStatusActivity"

    /**
     * 发表阵地
     */
    const val PUBLISHINGCIRCLE = "/ui/home/club/details/publishing_circle/PublishingCircleActivity"

    /**
     * 关注数列表
     */
    const val ATTENTIONNUM = "/ui/home/club/details/attention_num_list/AttentionNumActivity"

    /**
     * 管理俱乐部阵地
     */
    const val MANAGEMENTCCIRCLE = "/ui/home/club/details/managementc_circle/ManagementcCircleActivity"

    /**
     * 创建活动
     */
    const val CREATEACTIVE = "/ui/home/activity/CreateActiveActivity"

    /**
     * 活动场地
     */
    const val ACTIVITYVENUE = "/ui/home/activity/activity_venue/ActivityVenueActivity"

    /**
     * 活动编辑场地
     */
    const val EDITFIELD = "/ui/home/activity/activity_venue/edit_field/EditFieldActivity"

    /**
     * 内容
     */
    const val CONTENT = "/ui/home/activity/content/CreateActiveContent"

    /**
     * 赛事
     */
    const val OFFICIALLIST = "/ui/official_events/officiallist/OfficialListActivity"

    /**
     * 数据卡填写
     */
    const val EDITDATECARD = "/ui/home/club_activities/edit_data_card/EditDataCardActivity"

    /**
     * 填写报名资料
     */
    const val MYINFORMATIONCARD = "/ui/home/club_activities/my_information_card/MyInformationCardActivity"

    /**
     * 活动详情
     */
    const val EVENTDETAILS = "/ui/home/club_activities/event_details/EventDetailsActivity"

    /**
     * 取消报名
     */
    const val CANCELLATIONOFREGISTRATION = "/ui/home/club_activities/cancellation_of_registration/CancellationOfRegistrationActivity"

    /**
     * 报名列表
     */
    const val REGISTRATIONLIST = "/ui/home/club_activities/registration_list/RegistrationListActivity"

    /**
     * 报名活动
     */
    const val REGISTRATIONACTIVITES = "/ui/home/club_activities/registration_activities/RegistrationActivitiesActivity"

    /**
     * 申请俱乐部
     */
    const val CLUBREQUEST = "/news/club_request/ClubRequestActivity"

    /**
     * 地址新增/编辑
     */
    const val ADDRESSACTIVITY = "/ui/mine/settings/address_management/address/AddressActivity"

    /**
     * 我的创建
     */
    const val MYCREATION = "/ui/home/club/fragment/club/my_creation/MyCreationActivity"

    /**
     * 我的创建中创建俱乐部
     */
    const val CreateACLUBACIVITY = "/ui/home/club/fragment/club/my_creation/create/CreateAClubActivity"

    /**
     * logo创建
     */
    const val CLUBLOGOACTIVITY = "/ui/home/club/fragment/club/my_creation/create/club_logo/ClubLogoActivity"

    /**
     * 选择兴趣
     */
    const val INTERES = "/ui/home/club/fragment/club/my_creation/create.club_logo/ChoseInterestActivity"

    /**
     * 俱乐部简介
     */
    const val BRIEF = "/ui/home/club/fragment/club/my_creation/create/club_logo/BriefintroDuctionActivity"

    /**
     * 俱乐部主页
     */
    const val CLUBMAINACTIVITY = "/ui/home/club/ClubMainActivity"

    /**
     * 俱乐部设置
     */
    const val CLUBSETUP = "/ui/home/club/details/club_setup/ClubSetupActivity"

    /**
     * 俱乐部钱
     */
    const val CLUBMONEY = "/ui/home/club/details/club_money/ClubMoneyActivity"

    /**
     * 俱乐部明细
     */
    const val CLUBMONEYDETAILS = "/ui/home/club/details/club_money/details/ClubMoneyDetailsActivity"

    /**
     *  提现
     */
     const val WITHDRAWAL = "/ui/home/club/details/club_money/withdrawal/WithdrawalActivity"

    /**
     *  充值
     */
    const val RECHARGE = "/ui/home/club/details/club_money/recharge/RechargeActivity"

    /**
     * 交易明细
     */
    const val TRANSACTION_DETAILS = "/ui/home/club/details/club_money/transaction_details/TransactionDetailsActivity"

    /**
     *  冻结
     */
    const val FROZEN = "/ui/home/club/details/club_money/frozen/FrozenActivity"
}
