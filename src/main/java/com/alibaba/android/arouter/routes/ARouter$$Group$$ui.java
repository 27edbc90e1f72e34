/*
 * Registers the navigation routes of the "ui" group. loadInto fills a caller-supplied map from
 * route path strings to RouteMeta records. Each record names an Activity class, a lowercase copy
 * of the path, the group name, an optional map of parameter names to integer kind codes, and two
 * fixed integers. The routing library owns that atlas and resolves a navigation request by looking
 * up the path key and opening the destination class. The class holds no state of its own, so every
 * result lives in the map passed in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zx.caohai.ui.home.club.ClubMainActivity;
import com.zx.caohai.ui.home.club.details.ClubDetailsActivity;
import com.zx.caohai.ui.home.club.details.attention_num_list.AttentionNumActivity;
import com.zx.caohai.ui.home.club.details.club_money.ClubMoneyActivity;
import com.zx.caohai.ui.home.club.details.club_money.details.ClubMoneyDetailsActivity;
import com.zx.caohai.ui.home.club.details.club_money.frozen.FrozenActivity;
import com.zx.caohai.ui.home.club.details.club_money.recharge.RechargeActivity;
import com.zx.caohai.ui.home.club.details.club_money.transaction_details.TransactionDetailsActivity;
import com.zx.caohai.ui.home.club.details.club_money.withdrawal.WithdrawalActivity;
import com.zx.caohai.ui.home.club.details.club_setup.ClubSetupActivity;
import com.zx.caohai.ui.home.club.details.managementc_circle.ManagementcCircleActivity;
import com.zx.caohai.ui.home.club.details.member_list.MemberListActivity;
import com.zx.caohai.ui.home.club.details.my_circle.MyCircleActivity;
import com.zx.caohai.ui.home.club.details.publishing_circle.PublishingCircleActivity;
import com.zx.caohai.ui.home.club.details.view_activity_status.ViewActivityStatusActivity;
import com.zx.caohai.ui.home.club.fragment.club.my_creation.MyCreationActivity;
import com.zx.caohai.ui.home.club.fragment.club.my_creation.create.CreateAClubActivity;
import com.zx.caohai.ui.home.club.fragment.club.my_creation.create.club_logo.BriefintroDuctionActivity;
import com.zx.caohai.ui.home.club.fragment.club.my_creation.create.club_logo.ChoseInterestActivity;
import com.zx.caohai.ui.home.club.fragment.club.my_creation.create.club_logo.ClubLogoActivity;
import com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity.CreateActiveActivity;
import com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity.activity_venue.ActivityVenueActivity;
import com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity.activity_venue.edit_field.EditFieldActivity;
import com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity.content.CreateActiveContent;
import com.zx.caohai.ui.home.club_activities.ClubActivitiesActivity;
import com.zx.caohai.ui.home.club_activities.cancellation_of_registration.CancellationOfRegistrationActivity;
import com.zx.caohai.ui.home.club_activities.edit_data_card.EditDataCardActivity;
import com.zx.caohai.ui.home.club_activities.event_details.EventDetailsActivity;
import com.zx.caohai.ui.home.club_activities.my_information_card.MyInformationCardActivity;
import com.zx.caohai.ui.home.club_activities.registration_activities.RegistrationActivitiesActivity;
import com.zx.caohai.ui.home.club_activities.registration_list.RegistrationListActivity;
import com.zx.caohai.ui.map.SeachMapActivity;
import com.zx.caohai.ui.mian.MainActivity;
import com.zx.caohai.ui.mian.WebViewActivity;
import com.zx.caohai.ui.mian.launch.LaunchActivity;
import com.zx.caohai.ui.mian.login.ForgetThePasswordActivity;
import com.zx.caohai.ui.mian.login.PasswordLoginActivity;
import com.zx.caohai.ui.mian.login.ResetPasswordActivity;
import com.zx.caohai.ui.mine.chaohipoints.ChaohiPointsActivity;
import com.zx.caohai.ui.mine.chaohipoints.check_in_details.CheckInDetailsActivity;
import com.zx.caohai.ui.mine.chaohipoints.hi_value_details.HiValueDetailsActivity;
import com.zx.caohai.ui.mine.exchange_order.ExchangeOrderActivity;
import com.zx.caohai.ui.mine.exchange_order.orderdetails.OrderDetailsActivity;
import com.zx.caohai.ui.mine.my_concerns.MyConcernsActivity;
import com.zx.caohai.ui.mine.personal_homepage.PersonalHomePageActivity;
import com.zx.caohai.ui.mine.personal_homepage.fans.FanSActivity;
import com.zx.caohai.ui.mine.personal_homepage.personal_information.PersonalInformationActivity;
import com.zx.caohai.ui.mine.settings.about_us.AboutUsActivity;
import com.zx.caohai.ui.mine.settings.address_management.AddressManagementActivity;
import com.zx.caohai.ui.mine.settings.address_management.address.AddressActivity;
import com.zx.caohai.ui.mine.settings.agreement_and_terms.AgreementAndTermsActivity;
import com.zx.caohai.ui.mine.settings.change_mobile_phone_number.ChangeMobilePhoneCodeActivity;
import com.zx.caohai.ui.mine.settings.change_mobile_phone_number.ChangeMobilePhoneNumberActivity;
import com.zx.caohai.ui.mine.settings.change_password.ChangePasswordActivity;
import com.zx.caohai.ui.mine.settings.real_name.PersonalAuthenticationImgActivity;
import com.zx.caohai.ui.mine.settings.real_name.RealNameActivity;
import com.zx.caohai.ui.official_events.officiallist.OfficialListActivity;
import com.zx.caohai.ui.shop.ShopDetailsActivity;
import com.zx.caohai.ui.shop.place_order.PlaceOrderActivity;

import java.util.Map;

/**
 * No fields or constructor are declared, so the default constructor is the only one, and every
 * call to loadInto writes the same entries.
 */
public class ARouter$$Group$$ui implements IRouteGroup {
  /**
   * Only puts entries, never clears or reads the map; Map.put replaces a key already present, so
   * if another group writes the same path, whichever loadInto runs last wins. A null atlas throws
   * NullPointerException at the first put.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry follows this pattern: RouteType.ACTIVITY, group "ui", priority -1 and extra
    // Integer.MIN_VALUE. Map keys compare case-sensitively, so
    // "/ui/home/activity/CreateActiveActivity" finds this route, while the lowercase string in the
    // third argument would not. The inner map lists four parameters: activityId and clubId share
    // code 8, and typeStatus and editingtype share code 3.
    atlas.put("/ui/home/activity/CreateActiveActivity", RouteMeta.build(RouteType.ACTIVITY, CreateActiveActivity.class, "/ui/home/activity/createactiveactivity", "ui", new java.util.HashMap<String, Integer>(){{put("activityId", 8); put("typeStatus", 3); put("clubId", 8); put("editingtype", 3); }}, -1, -2147483648));
    // The key segment is "activity/activity_venue" while the class sits under a longer package
    // path; routes are found only by the key string, so the package of the class plays no part in
    // lookup.
    atlas.put("/ui/home/activity/activity_venue/ActivityVenueActivity", RouteMeta.build(RouteType.ACTIVITY, ActivityVenueActivity.class, "/ui/home/activity/activity_venue/activityvenueactivity", "ui", new java.util.HashMap<String, Integer>(){{put("clubId", 8); }}, -1, -2147483648));
    // The double-brace HashMap is an anonymous subclass filled in its initializer and built fresh
    // on each loadInto call; here id takes the same code as clubId, and type takes a separate one.
    atlas.put("/ui/home/activity/activity_venue/edit_field/EditFieldActivity", RouteMeta.build(RouteType.ACTIVITY, EditFieldActivity.class, "/ui/home/activity/activity_venue/edit_field/editfieldactivity", "ui", new java.util.HashMap<String, Integer>(){{put("clubId", 8); put("id", 8); put("type", 3); }}, -1, -2147483648));
    // A null parameter map registers no parameter kinds for CreateActiveContent; the route still
    // resolves, just without per-parameter kinds.
    atlas.put("/ui/home/activity/content/CreateActiveContent", RouteMeta.build(RouteType.ACTIVITY, CreateActiveContent.class, "/ui/home/activity/content/createactivecontent", "ui", null, -1, -2147483648));
    // lastIndex is the only parameter here, tagged 3, the same code that type and typeStatus carry
    // elsewhere.
    atlas.put("/ui/home/club/ClubMainActivity", RouteMeta.build(RouteType.ACTIVITY, ClubMainActivity.class, "/ui/home/club/clubmainactivity", "ui", new java.util.HashMap<String, Integer>(){{put("lastIndex", 3); }}, -1, -2147483648));
    // clubId with code 8 is the most repeated parameter in this group; since the kind is stored
    // inside each route entry, a change to how clubId is passed touches every route that lists it.
    atlas.put("/ui/home/club/details/ClubDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, ClubDetailsActivity.class, "/ui/home/club/details/clubdetailsactivity", "ui", new java.util.HashMap<String, Integer>(){{put("clubId", 8); }}, -1, -2147483648));
    // AttentionNumActivity, ManagementcCircleActivity and ViewActivityStatusActivity each take
    // clubId alone with code 8.
    atlas.put("/ui/home/club/details/attention_num_list/AttentionNumActivity", RouteMeta.build(RouteType.ACTIVITY, AttentionNumActivity.class, "/ui/home/club/details/attention_num_list/attentionnumactivity", "ui", new java.util.HashMap<String, Integer>(){{put("clubId", 8); }}, -1, -2147483648));
    // ClubMoneyActivity, ClubMoneyDetailsActivity, RechargeActivity and TransactionDetailsActivity
    // all declare the same pair, clubId with 8 and type with 3, so one set of extras matches any
    // of them.
    atlas.put("/ui/home/club/details/club_money/ClubMoneyActivity", RouteMeta.build(RouteType.ACTIVITY, ClubMoneyActivity.class, "/ui/home/club/details/club_money/clubmoneyactivity", "ui", new java.util.HashMap<String, Integer>(){{put("clubId", 8); put("type", 3); }}, -1, -2147483648));
    atlas.put("/ui/home/club/details/club_money/details/ClubMoneyDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, ClubMoneyDetailsActivity.class, "/ui/home/club/details/club_money/details/clubmoneydetailsactivity", "ui", new java.util.HashMap<String, Integer>(){{put("clubId", 8); put("type", 3); }}, -1, -2147483648));
    // FrozenActivity replaces type with balanceFrozen, which takes the same code as clubId.
    atlas.put("/ui/home/club/details/club_money/frozen/FrozenActivity", RouteMeta.build(RouteType.ACTIVITY, FrozenActivity.class, "/ui/home/club/details/club_money/frozen/frozenactivity", "ui", new java.util.HashMap<String, Integer>(){{put("clubId", 8); put("balanceFrozen", 8); }}, -1, -2147483648));
    atlas.put("/ui/home/club/details/club_money/recharge/RechargeActivity", RouteMeta.build(RouteType.ACTIVITY, RechargeActivity.class, "/ui/home/club/details/club_money/recharge/rechargeactivity", "ui", new java.util.HashMap<String, Integer>(){{put("clubId", 8); put("type", 3); }}, -1, -2147483648));
    atlas.put("/ui/home/club/details/club_money/transaction_details/TransactionDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, TransactionDetailsActivity.class, "/ui/home/club/details/club_money/transaction_details/transactiondetailsactivity", "ui", new java.util.HashMap<String, Integer>(){{put("clubId", 8); put("type", 3); }}, -1, -2147483648));
    // WithdrawalActivity is the only club_money route without clubId; its one parameter,
    // balance_money, is written in snake case unlike the camelCase names around it, and callers
    // must match that spelling exactly.
    atlas.put("/ui/home/club/details/club_money/withdrawal/WithdrawalActivity", RouteMeta.build(RouteType.ACTIVITY, WithdrawalActivity.class, "/ui/home/club/details/club_money/withdrawal/withdrawalactivity", "ui", new java.util.HashMap<String, Integer>(){{put("balance_money", 8); }}, -1, -2147483648));
    // Order inside these maps carries no meaning, because a HashMap keeps no insertion order;
    // circleStatus, clubId and publicStatus may be iterated in any order.
    atlas.put("/ui/home/club/details/club_setup/ClubSetupActivity", RouteMeta.build(RouteType.ACTIVITY, ClubSetupActivity.class, "/ui/home/club/details/club_setup/clubsetupactivity", "ui", new java.util.HashMap<String, Integer>(){{put("circleStatus", 3); put("clubId", 8); put("publicStatus", 3); }}, -1, -2147483648));
    atlas.put("/ui/home/club/details/managementc_circle/ManagementcCircleActivity", RouteMeta.build(RouteType.ACTIVITY, ManagementcCircleActivity.class, "/ui/home/club/details/managementc_circle/managementccircleactivity", "ui", new java.util.HashMap<String, Integer>(){{put("clubId", 8); }}, -1, -2147483648));
    // MemberListActivity receives clubName with the same code as clubId.
    atlas.put("/ui/home/club/details/member_list/MemberListActivity", RouteMeta.build(RouteType.ACTIVITY, MemberListActivity.class, "/ui/home/club/details/member_list/memberlistactivity", "ui", new java.util.HashMap<String, Integer>(){{put("clubName", 8); put("clubId", 8); }}, -1, -2147483648));
    atlas.put("/ui/home/club/details/my_circle/MyCircleActivity", RouteMeta.build(RouteType.ACTIVITY, MyCircleActivity.class, "/ui/home/club/details/my_circle/mycircleactivity", "ui", new java.util.HashMap<String, Integer>(){{put("id", 8); put("type", 3); }}, -1, -2147483648));
    // clubId is tagged 3 here, not 8 as on the routes above; kinds are recorded per route rather
    // than per parameter name, so a caller navigating here must match this route's code.
    atlas.put("/ui/home/club/details/publishing_circle/PublishingCircleActivity", RouteMeta.build(RouteType.ACTIVITY, PublishingCircleActivity.class, "/ui/home/club/details/publishing_circle/publishingcircleactivity", "ui", new java.util.HashMap<String, Integer>(){{put("sourceId", 8); put("clubId", 3); }}, -1, -2147483648));
    atlas.put("/ui/home/club/details/view_activity_status/ViewActivityStatusActivity", RouteMeta.build(RouteType.ACTIVITY, ViewActivityStatusActivity.class, "/ui/home/club/details/view_activity_status/viewactivitystatusactivity", "ui", new java.util.HashMap<String, Integer>(){{put("clubId", 8); }}, -1, -2147483648));
    // MyCreationActivity has no registered parameters.
    atlas.put("/ui/home/club/fragment/club/my_creation/MyCreationActivity", RouteMeta.build(RouteType.ACTIVITY, MyCreationActivity.class, "/ui/home/club/fragment/club/my_creation/mycreationactivity", "ui", null, -1, -2147483648));
    // The key contains "create.club_logo" with a dot where sibling routes use "create/club_logo";
    // lookups must use this exact string, and the stored lowercase path keeps the dot too.
    atlas.put("/ui/home/club/fragment/club/my_creation/create.club_logo/ChoseInterestActivity", RouteMeta.build(RouteType.ACTIVITY, ChoseInterestActivity.class, "/ui/home/club/fragment/club/my_creation/create.club_logo/choseinterestactivity", "ui", new java.util.HashMap<String, Integer>(){{put("type", 3); }}, -1, -2147483648));
    // CreateAClubActivity has the same id/type pairing as MyCircleActivity above: id with 8, type
    // with 3.
    atlas.put("/ui/home/club/fragment/club/my_creation/create/CreateAClubActivity", RouteMeta.build(RouteType.ACTIVITY, CreateAClubActivity.class, "/ui/home/club/fragment/club/my_creation/create/createaclubactivity", "ui", new java.util.HashMap<String, Integer>(){{put("id", 8); put("type", 3); }}, -1, -2147483648));
    // BriefintroDuctionActivity, like ChoseInterestActivity, takes only type; its stored path
    // lowercases the class segment to "briefintroductionactivity".
    atlas.put("/ui/home/club/fragment/club/my_creation/create/club_logo/BriefintroDuctionActivity", RouteMeta.build(RouteType.ACTIVITY, BriefintroDuctionActivity.class, "/ui/home/club/fragment/club/my_creation/create/club_logo/briefintroductionactivity", "ui", new java.util.HashMap<String, Integer>(){{put("type", 3); }}, -1, -2147483648));
    atlas.put("/ui/home/club/fragment/club/my_creation/create/club_logo/ClubLogoActivity", RouteMeta.build(RouteType.ACTIVITY, ClubLogoActivity.class, "/ui/home/club/fragment/club/my_creation/create/club_logo/clublogoactivity", "ui", null, -1, -2147483648));
    // ClubActivitiesActivity, like every entry passing null, has no parameter kinds registered.
    atlas.put("/ui/home/club_activities/ClubActivitiesActivity", RouteMeta.build(RouteType.ACTIVITY, ClubActivitiesActivity.class, "/ui/home/club_activities/clubactivitiesactivity", "ui", null, -1, -2147483648));
    // activityId takes code 8, the same as on CreateActiveActivity and EventDetailsActivity,
    // paired with type at 3.
    atlas.put("/ui/home/club_activities/cancellation_of_registration/CancellationOfRegistrationActivity", RouteMeta.build(RouteType.ACTIVITY, CancellationOfRegistrationActivity.class, "/ui/home/club_activities/cancellation_of_registration/cancellationofregistrationactivity", "ui", new java.util.HashMap<String, Integer>(){{put("activityId", 8); put("type", 3); }}, -1, -2147483648));
    // EditDataCardActivity has five parameters: defaultFlag, gender and type share code 3, while
    // phone and name share code 8.
    atlas.put("/ui/home/club_activities/edit_data_card/EditDataCardActivity", RouteMeta.build(RouteType.ACTIVITY, EditDataCardActivity.class, "/ui/home/club_activities/edit_data_card/editdatacardactivity", "ui", new java.util.HashMap<String, Integer>(){{put("defaultFlag", 3); put("gender", 3); put("phone", 8); put("name", 8); put("type", 3); }}, -1, -2147483648));
    atlas.put("/ui/home/club_activities/event_details/EventDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, EventDetailsActivity.class, "/ui/home/club_activities/event_details/eventdetailsactivity", "ui", new java.util.HashMap<String, Integer>(){{put("activityId", 8); }}, -1, -2147483648));
    atlas.put("/ui/home/club_activities/my_information_card/MyInformationCardActivity", RouteMeta.build(RouteType.ACTIVITY, MyInformationCardActivity.class, "/ui/home/club_activities/my_information_card/myinformationcardactivity", "ui", null, -1, -2147483648));
    // amount shares code 8 with id, while chargeType takes 3.
    atlas.put("/ui/home/club_activities/registration_activities/RegistrationActivitiesActivity", RouteMeta.build(RouteType.ACTIVITY, RegistrationActivitiesActivity.class, "/ui/home/club_activities/registration_activities/registrationactivitiesactivity", "ui", new java.util.HashMap<String, Integer>(){{put("amount", 8); put("chargeType", 3); put("id", 8); }}, -1, -2147483648));
    // typeStatus and type both use code 3 but are separate keys, so they are distinct extras, not
    // aliases.
    atlas.put("/ui/home/club_activities/registration_list/RegistrationListActivity", RouteMeta.build(RouteType.ACTIVITY, RegistrationListActivity.class, "/ui/home/club_activities/registration_list/registrationlistactivity", "ui", new java.util.HashMap<String, Integer>(){{put("activityId", 8); put("typeStatus", 3); put("type", 3); }}, -1, -2147483648));
    // SeachMapActivity is registered without parameters, under the key spelled exactly as shown.
    atlas.put("/ui/map/SeachMapActivity", RouteMeta.build(RouteType.ACTIVITY, SeachMapActivity.class, "/ui/map/seachmapactivity", "ui", null, -1, -2147483648));
    // Keys from here on keep the segment "mian" as written, and a lookup with any other spelling
    // misses; WebViewActivity declares name, clubId and uri with code 8 and type with 3.
    atlas.put("/ui/mian/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/ui/mian/webviewactivity", "ui", new java.util.HashMap<String, Integer>(){{put("name", 8); put("clubId", 8); put("type", 3); put("uri", 8); }}, -1, -2147483648));
    // The key ends in AdvertisingActivity but the destination is LaunchActivity, so navigating to
    // this path opens LaunchActivity; no key in this group names LaunchActivity itself.
    atlas.put("/ui/mian/launch/AdvertisingActivity", RouteMeta.build(RouteType.ACTIVITY, LaunchActivity.class, "/ui/mian/launch/advertisingactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/mian/login/ForgetThePasswordActivity", RouteMeta.build(RouteType.ACTIVITY, ForgetThePasswordActivity.class, "/ui/mian/login/forgetthepasswordactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/mian/login/PasswordLoginActivity", RouteMeta.build(RouteType.ACTIVITY, PasswordLoginActivity.class, "/ui/mian/login/passwordloginactivity", "ui", null, -1, -2147483648));
    // ResetPasswordActivity expects code and username, both tagged 8, while the two login routes
    // above it take none.
    atlas.put("/ui/mian/login/ResetPasswordActivity", RouteMeta.build(RouteType.ACTIVITY, ResetPasswordActivity.class, "/ui/mian/login/resetpasswordactivity", "ui", new java.util.HashMap<String, Integer>(){{put("code", 8); put("username", 8); }}, -1, -2147483648));
    // This key spells the last segment "mainActivity" with a lowercase first letter, unlike the
    // capitalized class names in most keys, so callers must use this exact form.
    atlas.put("/ui/mian/mainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/ui/mian/mainactivity", "ui", null, -1, -2147483648));
    // ChaohiPointsActivity is reached with no parameters; its two child routes follow.
    atlas.put("/ui/mine/chaohipoints/ChaohiPointsActivity", RouteMeta.build(RouteType.ACTIVITY, ChaohiPointsActivity.class, "/ui/mine/chaohipoints/chaohipointsactivity", "ui", null, -1, -2147483648));
    // CheckInDetailsActivity takes checkedInHiScore and count, both with code 3.
    atlas.put("/ui/mine/chaohipoints/check_in_details/CheckInDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, CheckInDetailsActivity.class, "/ui/mine/chaohipoints/check_in_details/checkindetailsactivity", "ui", new java.util.HashMap<String, Integer>(){{put("checkedInHiScore", 3); put("count", 3); }}, -1, -2147483648));
    atlas.put("/ui/mine/chaohipoints/hi_value_details/HiValueDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, HiValueDetailsActivity.class, "/ui/mine/chaohipoints/hi_value_details/hivaluedetailsactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/mine/exchange_order/ExchangeOrderActivity", RouteMeta.build(RouteType.ACTIVITY, ExchangeOrderActivity.class, "/ui/mine/exchange_order/exchangeorderactivity", "ui", null, -1, -2147483648));
    // OrderDetailsActivity tags id with 8, while ShopDetailsActivity further down tags its id with
    // 3; the same name carries different codes on different routes.
    atlas.put("/ui/mine/exchange_order/orderdetails/OrderDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, OrderDetailsActivity.class, "/ui/mine/exchange_order/orderdetails/orderdetailsactivity", "ui", new java.util.HashMap<String, Integer>(){{put("id", 8); }}, -1, -2147483648));
    // userId is tagged 3 here and on FanSActivity but 8 on PersonalHomePageActivity; a caller
    // passing one userId to several of these screens must supply it in the kind each route
    // declares.
    atlas.put("/ui/mine/my_concerns/MyConcernsActivity", RouteMeta.build(RouteType.ACTIVITY, MyConcernsActivity.class, "/ui/mine/my_concerns/myconcernsactivity", "ui", new java.util.HashMap<String, Integer>(){{put("page", 3); put("type", 3); put("userId", 3); }}, -1, -2147483648));
    atlas.put("/ui/mine/personal_homepage/PersonalHomePageActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalHomePageActivity.class, "/ui/mine/personal_homepage/personalhomepageactivity", "ui", new java.util.HashMap<String, Integer>(){{put("type", 3); put("userId", 8); }}, -1, -2147483648));
    // FanSActivity adds queryType beside type and userId, and all three take code 3.
    atlas.put("/ui/mine/personal_homepage/fans/FanSActivity", RouteMeta.build(RouteType.ACTIVITY, FanSActivity.class, "/ui/mine/personal_homepage/fans/fansactivity", "ui", new java.util.HashMap<String, Integer>(){{put("type", 3); put("userId", 3); put("queryType", 3); }}, -1, -2147483648));
    atlas.put("/ui/mine/personal_homepage/personal_information/PersonalInformationActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalInformationActivity.class, "/ui/mine/personal_homepage/personal_information/personalinformationactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/mine/settings/about_us/AboutUsActivity", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity.class, "/ui/mine/settings/about_us/aboutusactivity", "ui", null, -1, -2147483648));
    // AddressManagementActivity takes only type; AddressActivity on the next line takes none.
    atlas.put("/ui/mine/settings/address_management/AddressManagementActivity", RouteMeta.build(RouteType.ACTIVITY, AddressManagementActivity.class, "/ui/mine/settings/address_management/addressmanagementactivity", "ui", new java.util.HashMap<String, Integer>(){{put("type", 3); }}, -1, -2147483648));
    atlas.put("/ui/mine/settings/address_management/address/AddressActivity", RouteMeta.build(RouteType.ACTIVITY, AddressActivity.class, "/ui/mine/settings/address_management/address/addressactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/mine/settings/agreement_and_terms/AgreementAndTermsActivity", RouteMeta.build(RouteType.ACTIVITY, AgreementAndTermsActivity.class, "/ui/mine/settings/agreement_and_terms/agreementandtermsactivity", "ui", null, -1, -2147483648));
    // phone takes code 8 here, matching phone on EditDataCardActivity.
    atlas.put("/ui/mine/settings/change_mobile_phone_number/ChangeMobilePhoneCodeActivity", RouteMeta.build(RouteType.ACTIVITY, ChangeMobilePhoneCodeActivity.class, "/ui/mine/settings/change_mobile_phone_number/changemobilephonecodeactivity", "ui", new java.util.HashMap<String, Integer>(){{put("phone", 8); }}, -1, -2147483648));
    atlas.put("/ui/mine/settings/change_mobile_phone_number/ChangeMobilePhoneNumberActivity", RouteMeta.build(RouteType.ACTIVITY, ChangeMobilePhoneNumberActivity.class, "/ui/mine/settings/change_mobile_phone_number/changemobilephonenumberactivity", "ui", new java.util.HashMap<String, Integer>(){{put("type", 3); }}, -1, -2147483648));
    atlas.put("/ui/mine/settings/change_password/ChangePasswordActivity", RouteMeta.build(RouteType.ACTIVITY, ChangePasswordActivity.class, "/ui/mine/settings/change_password/changepasswordactivity", "ui", null, -1, -2147483648));
    // Both real_name routes are registered without parameters.
    atlas.put("/ui/mine/settings/real_name/PersonalAuthenticationImgActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalAuthenticationImgActivity.class, "/ui/mine/settings/real_name/personalauthenticationimgactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/mine/settings/real_name/RealNameActivity", RouteMeta.build(RouteType.ACTIVITY, RealNameActivity.class, "/ui/mine/settings/real_name/realnameactivity", "ui", null, -1, -2147483648));
    // OfficialListActivity takes no parameters.
    atlas.put("/ui/official_events/officiallist/OfficialListActivity", RouteMeta.build(RouteType.ACTIVITY, OfficialListActivity.class, "/ui/official_events/officiallist/officiallistactivity", "ui", null, -1, -2147483648));
    // id is tagged 3 here, unlike the 8 used for id on OrderDetailsActivity and most other routes.
    atlas.put("/ui/shop/ShopDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, ShopDetailsActivity.class, "/ui/shop/shopdetailsactivity", "ui", new java.util.HashMap<String, Integer>(){{put("id", 3); }}, -1, -2147483648));
    // PlaceOrderActivity has the largest parameter map here, seven entries: postage is the only
    // parameter in this group with code 7, payType and specListid have 3, and specString, price,
    // shopname and sliderImage have 8. A parameter not listed here has no kind recorded for this
    // route.
    atlas.put("/ui/shop/place_order/PlaceOrderActivity", RouteMeta.build(RouteType.ACTIVITY, PlaceOrderActivity.class, "/ui/shop/place_order/placeorderactivity", "ui", new java.util.HashMap<String, Integer>(){{put("postage", 7); put("payType", 3); put("specString", 8); put("price", 8); put("shopname", 8); put("sliderImage", 8); put("specListid", 3); }}, -1, -2147483648));
  }
}
