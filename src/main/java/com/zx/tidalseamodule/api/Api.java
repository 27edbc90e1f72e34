/*
 * Wraps one Retrofit-built ApiService in an Api object whose methods turn app arguments into HTTP
 * calls and return RxJava Observables. The constructor wires OkHttp (an app interceptor, the
 * Pandora interceptor, timeouts and retry) to a Gson. That Gson first strips a top-level "data"
 * envelope from responses, then lets the registered String, Integer and Double adapters replace
 * empty or "null" values. Methods that take an Object turn it into a JSON body through
 * getReuestBodyBean, which uses a separate plain Gson; the rest pass their arguments straight to
 * ApiService. Callers reach the shared instance through getInstance, which builds it on first use.
 */
package com.zx.tidalseamodule.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.zx.tidalseamodule.TidalSeaApp;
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

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import tech.linjiang.pandora.Pandora;

public class Api {
    /**
     * Lenient standalone String adapter: a JSON null reads as "", and any read or write failure is
     * printed and swallowed, so read falls back to "" instead of throwing.
     */
    public static final TypeAdapter<String> STRING = new TypeAdapter<String>() {
        @Override
        public String read(JsonReader in) {

            try {
                // nextNull must consume the token, or the reader would stay positioned on the
                // null. Example: reading the value of {"name":null} yields "".
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return "";
                }
                // nextString also accepts numbers and returns their text, so 12 reads as "12". An
                // object or array makes it throw, and the catch turns that into "".
                return in.nextString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        public void write(JsonWriter out, String value) {
            try {
                // Nulls are written as JSON null rather than "", so writing is not the mirror
                // image of read.
                if (value == null) {
                    out.nullValue();
                    return;
                }
                out.value(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shared instance set lazily by getInstance. The constructor is public as well, so an instance
     * built directly has its own client and ApiService.
     */
    public static Api api;
    /**
     * After the first call this returns the same Api, so the OkHttp client, Gson and ApiService
     * are built only once per process.
     */
    public static Api getInstance() {
        if (api == null) {
            api = new Api();
        }
        return api;
    }

    /**
     * Retrofit proxy built in the constructor; the wrapper methods below delegate to it.
     */
    private ApiService apiService;


    private Context context = TidalSeaApp.Companion.getBaseApplication();


    /**
     * Response unwrapping: registered as a factory, it sits in front of the adapter Gson would
     * otherwise use for a type, and it peels off a "data" field before decoding.
     */
    private static class ItemTypeAdapterFactory implements TypeAdapterFactory {

        public final <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {

            // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would
            // pick if this factory were absent, for example the reflective adapter for a model
            // class.
            final TypeAdapter delegate = gson.getDelegateAdapter(this, type);
            // The tree adapter buffers the whole value so it can be inspected before deciding what
            // to decode, at the cost of holding it in memory.
            final TypeAdapter<JsonElement> jsonElementAdapter = gson.getAdapter(JsonElement.class);

            // A JSON null is read as a JSON null tree and passed to the delegate, so the
            // registered adapters decide what a null becomes.
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    // Reads the complete current value, whatever its kind, so the reader ends just
                    // after it, as the calling adapter expects.
                    JsonElement jsonElement = jsonElementAdapter.read(in);
                    // Only objects are unwrapped; arrays, primitives and nulls go to the delegate
                    // unchanged.
                    if (jsonElement.isJsonObject()) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        // Example: {"code":200,"msg":"ok","data":{"id":5}} is decoded as {"id":5},
                        // while an object without a data key, such as {"id":5}, is decoded whole.
                        // Field adapters come from the same Gson, so a nested object with its own
                        // data key is also replaced by that value.
                        if (jsonObject.has("data")) {
                            jsonElement = jsonObject.get("data");
                        }
                    }
                    // fromJsonTree runs the delegate over the chosen subtree, so the delegate
                    // never sees the envelope fields.
                    return (T) delegate.fromJsonTree(jsonElement);
                }
            };
        }
    }
    //构造方法
    public Api() {
        // Builds the HTTP client first, then the Gson, then Retrofit; creating ApiService needs
        // both earlier pieces.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added, so MyIntercepter sees each
        // request before the Pandora interceptor added below.
        builder.addInterceptor(new MyIntercepter(TidalSeaApp.Companion.getBaseApplication()));
        // Lets OkHttp retry on its own after connection failures, before any error reaches the
        // returned Observable.
        builder.retryOnConnectionFailure(true);
        // The connect limit is 15 s, while reads and writes each allow 30 s. A timeout shows up as
        // an error on the returned Observable.
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        //标准配置-可拓展
        builder.addInterceptor(Pandora.get().getInterceptor());
        //用于解析特殊字段
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd hh:mm:ss")
                .setLenient()// json宽松
                .registerTypeAdapter(String.class, new StringNullAdapter())// String 空值 为字符串
                .registerTypeAdapter(Integer.class, new IntegerDefaultAdapter())//// Integer 空值为0
                .registerTypeAdapter(int.class, new IntegerDefaultAdapter())//// Integer 空值为 0
                .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())//// Double 空值为0
                .registerTypeAdapter(double.class, new DoubleDefault0Adapter())//// Double 空值为0
                .registerTypeAdapterFactory(new ItemTypeAdapterFactory())
                .create();
        // Response bodies are decoded by the customized Gson, so they pass through
        // ItemTypeAdapterFactory. Request bodies built by getReuestBodyBean are already
        // RequestBody objects, so this converter does not touch them.
        Retrofit.Builder retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(Constant.INSTANCE.getUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))//解析方法
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // create returns a proxy. No request is sent until an Observable returned by one of the
        // wrappers is subscribed.
        apiService = retrofit.build().create(ApiService.class);//创建访问API的接口
    }

    /**
     * string 空值处理
     */
    public class StringNullAdapter extends TypeAdapter<String> {
        /**
         * Registered for String.class, so it decides every String value read by the customized
         * Gson; both a JSON null and the literal text "null" come back as "".
         */
        @Override
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            // nextString accepts numbers too, so a numeric id such as 42 decodes into a String
            // field as "42". An object or array throws IllegalStateException.
            String str = reader.nextString();
            // Only the exact lowercase text matches; "NULL" or " null" are returned unchanged.
            if (str.equals("null")){
                return "";
            }
            return str;
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            // Null is kept as JSON null on output, so the "" substitution applies only when
            // reading.
            if (value == null) {
                writer.nullValue();
            } else {
                writer.value(value);
            }
        }
    }

    /**
     * 将对象序列化为 JSON 请求体
     */
    public static RequestBody getReuestBodyBean(Object o) {
        // A fresh default Gson is built on each call, without the null-defaulting adapters or the
        // data unwrapping. By default it leaves out null fields, so an object with name="a" and
        // code=null is sent as {"name":"a"}.
        Gson gson = new GsonBuilder().create();
        // The media type declares UTF-8, and OkHttp encodes the JSON text with that charset.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                gson.toJson(o));
    }

    /**
     * Query-style wrappers like this one hand their arguments to ApiService unchanged;
     * ApiService's declarations decide how they are placed in the request.
     */
    public Observable<AppUpdateRE> getApp(int type){
        return apiService.getApp(type);
    }
    /**
     * 条序页面
     * @return
     */
    public Observable<FindGuide> getFindGuide (){
        return apiService.getFindGuide();
    }

    /**
     * Every wrapper here that takes an Object passes it through getReuestBodyBean, so any object
     * Gson can reflect over works, and its null fields are not sent.
     */
    public Observable<User> getUser(Object user){
        return apiService.getUser(getReuestBodyBean(user));
    }
    /**
     * App微信登陆
     * @return
     */
    public Observable<User> getLoginwx(Object user){
        return apiService.getLoginwx(getReuestBodyBean(user));
    }

    /**
     *重置密码
     * @return
     */
    public Observable<User> getResetPassword(Object user){
        return apiService.getResetPassword(getReuestBodyBean(user));
    }
    /**
     *发送{群组消息 同时支持多人}
     * @return
     */
    public Observable<String> getSendGroupMsg(Object data){
        // For String results the envelope and StringNullAdapter combine: a body of {"data":null}
        // is delivered as "" rather than null.
        return apiService.getSendGroupMsg(getReuestBodyBean(data));
    }
    /**
     *发送{个人消息}
     * @return
     */
    public Observable<String> getSendSingleMsg(Object data){
        return apiService.getSendSingleMsg(getReuestBodyBean(data));
    }
    /**
     *消息详情
     * @return
     */
    public Observable<GroupMsg> getGroupMsg(HashMap<String ,Object>data){
        // The map goes to ApiService as given rather than being serialized here, so its keys and
        // values reach the request as the caller built them.
        return apiService.getGroupMsg(data);
    }
    /**
     *消息详情
     * @return
     */
    public Observable<GroupMsg> getUserMsgList(HashMap<String ,Object>data){
        return apiService.getUserMsgList(data);
    }

    /**
     *消息列表
     * @return
     */
    public Observable<List<MessageList>> getMessageList(Integer current,Integer size){
        // List results work with the envelope: a body such as {"data":[{...},{...}]} is unwrapped
        // by ItemTypeAdapterFactory and decoded as a two-element list.
        return apiService.getMessageList(current,size);
    }

    /**
     *上传图片接口图片上传
     * @param files
     * @param actionType
     * @return
     */
    public Observable<List<Upload>> getUpload( final List<File> files,String actionType){
        Map<String, RequestBody> fileRequestBody = new IdentityHashMap<>();
        for (int i = 0; i < files.size(); i++) {
            // The file is not read here. RequestBody.create with a File streams its contents when
            // the request is written, so the file must still exist at send time.
            RequestBody requestFile =RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i));
            // The map key carries a filename attribute after the part name: for photo.jpg the key
            // is file";filename="photo.jpg. Keys are compared by identity, so files with the same
            // name are all kept. Part order follows the map, not the list. An empty list sends
            // no file parts.
            fileRequestBody.put("file\";filename=\"" + files.get(i).getName(), requestFile);
        }
        // actionType is forwarded unchanged next to the file parts.
        return apiService.getUpload(fileRequestBody,actionType);
    }

    /**
     *图片上传
     * @param files
     * @param actionType
     * @return
     */
    public Observable<String> getUpload1( final List<File> files,String actionType){
        Map<String, RequestBody> fileRequestBody = new IdentityHashMap<>();
        for (int i = 0; i < files.size(); i++) {
            RequestBody requestFile =RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i));
            // Same key scheme as getUpload, keeping files that share a name.
            fileRequestBody.put("file\";filename=\"" + files.get(i).getName(), requestFile);
        }
        // Builds the same parts as getUpload; only the result type declared by the ApiService
        // method differs.
        return apiService.getUpload1(fileRequestBody,actionType);
    }

    /**
     *为用户设置过密码上面
     * @return
     */
    public Observable<Integer> getHasPassword(){
        // Integer results go through IntegerDefaultAdapter after unwrapping, so {"data":""} or
        // {"data":"null"} arrive as 0.
        return apiService.getHasPassword();
    }
    /**
     *servicetel接口分页查询
     * @param currentPage
     * @param pageSize
     * @return
     */
    public Observable<ClubData> getServicetelpage(Integer currentPage,Integer pageSize){
        return apiService.getServicetelpage(currentPage,pageSize);
    }

    /**
     *设置密码上面
     * @return
     */
    public Observable<Object> getPassword(Object user){
        return apiService.getPassword(getReuestBodyBean(user));
    }

    /**
     * 发送手机验证码
     * @return
     */
    public Observable<Object> getSendSms(String phone,String type){
        return apiService.getSendSms(phone,type);
    }

    /**
     *绑定手机号上面
     * @return
     */
    public Observable<Object> getPhone(String phone,String code){
        return apiService.getPhone(phone,code);
    }

    /**
     *当前用户地址
     * @return
     */
    public Observable<List<AddressManagement>> getAddressByUserId(){
        return apiService.getAddressByUserId();
    }

    /**
     * 保存地址
     * @return
     */
    public Observable<Object> addressSave(Object user){
        return apiService.addressSave(getReuestBodyBean(user));
    }

    /**
     * 修改地址
     * @return
     */
    public Observable<Object> getAddressupdate(Object user){
        return apiService.getAddressupdate(getReuestBodyBean(user));
    }

    /**
     * 按推荐排序、分页查询、分类，关键字搜索，可加条件搜索
     * @return
     */
    public Observable<ClubData> getSelectClubByTop(Integer currentPage, Integer pageSize, Integer status, String categoryName, String city, String clubName, String isLocation, String km, String latitude, String longitude, String provinces){
        // The location filters (km, latitude, longitude) travel as Strings here, whereas
        // getFindByActivity takes km as an Integer and coordinates as doubles.
        return apiService.getSelectClubByTop(currentPage,pageSize,status,categoryName,city,clubName,isLocation,km,latitude,longitude,provinces);
    }
    /**
     * 按推荐排序、分页查询、分类，关键字搜索
     * @return
     */
    public Observable<ClubData> getSelectClubByTop1(Integer currentPage, Integer pageSize, Integer status, Integer toUserId){
        return apiService.getSelectClubByTop1(currentPage,pageSize,status,toUserId);
    }

    /**
     * 按热度排序分页查询同好
     * @param currentPage
     * @param pageSize
     * @param status
     * @return
     */
    public Observable<ClubData> getShareTotClubByTop(Integer currentPage, Integer pageSize, Integer status){
        return apiService.getShareTotClubByTop(currentPage,pageSize,status);
    }

    /**
     * 获取同好分类
     * @return
     */
    public Observable<List<Category>> getPage(){
        return apiService.getPage();
    }


    /**
     * 同好提交
     * @param user
     * @return
     */
    public Observable<Object> getAdd(Object user){
        return apiService.getAdd(getReuestBodyBean(user));
    }

    /**
     * 查询同好主页
     * @return
     */
    public Observable<FindClubHomeByClubId> getFindClubHomeByClubId(String clubId){
        return apiService.getFindClubHomeByClubId(clubId);
    }

    /**
     * 删除同好
     * @return
     */
    public Observable<String> getDeleteByClub(String clubId){
        return apiService.getDeleteByClub(clubId);
    }

    /**
     * 踢出成员
     * @return
     */
    public Observable<String> getOutClubMember(String clubId){
        return apiService.getOutClubMember(clubId);
    }

    /**
     * 查询同好下帖子分页
     * @param currentPage
     * @param pageSize
     * @param clubId
     * @return
     */
    public Observable<ClubData> getContentpage(Integer currentPage,Integer pageSize,String clubId){
        return apiService.getContentpage(currentPage,pageSize,clubId);
    }

    /**
     * 删除同好帖子
     * @return
     */
    public Observable<String> getContentdel(String ids){
        return apiService.getContentdel(ids);
    }

    /**
     * 申请成为成员
     * @param user
     * @return
     */
    public Observable<String> getSaveApply(Object user){
        return apiService.getSaveApply(getReuestBodyBean(user));
    }
    /**
     * 帖子详情
     * @param currentPage
     * @param id
     * @param pageSize
     * @return
     */
    public Observable<Content> getContent(Integer currentPage,String id,Integer pageSize){
        return apiService.getContent(currentPage,id,pageSize);
    }
    /**
     * 我的文章,
     * @param currentPage
     * @param pageSize
     * @param keyword
     * @return
     */
    public Observable<ClubData> getMyArticlesByPage(Integer currentPage,Integer pageSize,String keyword){
        return apiService.getMyArticlesByPage(currentPage,pageSize,keyword);
    }

    /**
     * 他人文章
     * @param currentPage
     * @param pageSize
     * @param userId
     * @param keyword
     * @return
     */
    public Observable<ClubData> getOtherArticlesByPage(Integer currentPage,Integer pageSize,String userId,String keyword){
        return apiService.getOtherArticlesByPage(currentPage,pageSize,userId,keyword);
    }
    /**
     * 同好热度排行
     * @return
     */
    public Observable<ClubData> getClubsRanking(){
        return apiService.getClubsRanking();
    }
    /**
     * 修改同好
     * @return
     */
    public Observable<ClubData> getUpdate(Object user){
        return apiService.getUpdate(getReuestBodyBean(user));
    }
    /**
     * 关注同好
     * @return
     */
    public Observable<String> getAttentionClub(String clubId,Integer status){
        return apiService.getAttentionClub(clubId,status);
    }
    /**
     * ClubById
     * @return
     */
    public Observable<ClubById> getById(String id){
        return apiService.getById(id);
    }

    /**
     * 同好成员分页
     * @return
     */
    public Observable<MemberList> getClubPage(String clubId,Integer currentPage,Integer pageSize){
        return apiService.getClubPage(clubId,currentPage,pageSize);
    }

    /**
     * 关注该同好的用户分页
     * @param clubId
     * @param currentPage
     * @param pageSize
     * @return
     */
    public Observable<ClubData> getFindClubAttentionUser(String clubId,Integer currentPage,Integer pageSize){
        return apiService.getFindClubAttentionUser(clubId,currentPage,pageSize);
    }
    /**
     * 同好删除
     * @return
     */
    public Observable<String> getClubdel(String clubId,Integer toUserId){
        return apiService.getClubdel(clubId,toUserId);
    }


    /**
     * 查询举报处理数分页
     * @return
     */
    public Observable<Integer> getPageInformCount(){
        return apiService.getPageInformCount();
    }
    /**
     * 是否开通店铺
     * @return
     */
    public Observable<Integer> getOpenShop(String clubId){
        return apiService.getOpenShop(clubId);
    }

    /**
     * 业务点赞(type内容点赞、赞不同内容)
     * @return
     */
    public Observable<LikeOrDislike> getLikeOrDislike(String id,Integer type){
        return apiService.getLikeOrDislike(id,type);
    }
    /**
     * 评论
     * @return
     */
    public Observable<String> getPublishComment(Object user){
        return apiService.getPublishComment(getReuestBodyBean(user));
    }

    /**
     * 帖子举报
     * @return
     */
    public Observable<String> getPtipOff(Integer commentId,String reason){
        return apiService.getPtipOff(commentId,reason);
    }
    /**
     * 帖子分页
     * @return
     */
    public Observable<Comment> getTreeCommentByPage(Integer currentPage,Integer pageSize,Integer articleId){
        return apiService.getTreeCommentByPage(currentPage,pageSize,articleId);
    }

    /**
     * 提交活动
     * @param user
     * @return
     */
    public Observable<Object> getAddActivity(Object user){
        return apiService.getAddActivity(getReuestBodyBean(user));
    }

    /**
     * 保存草稿
     * @param user
     * @return
     */
    public Observable<Object> getsaveDraft(Object user){
        return apiService.getsaveDraft(getReuestBodyBean(user));
    }

    /**
     * 删除
     * @param user
     * @return
     */
    public Observable<Object> getActivityDel(Object user){
        return apiService.getActivityDel(getReuestBodyBean(user));
    }

    /**
     * 活动内容分页查询
     * @param currentPage
     * @param pageSize
     * @return
     */
    public Observable<SelectPageByfficial> getSelectPageByfficialActivity(Integer currentPage, Integer pageSize){
        return apiService.getSelectPageByfficialActivity(currentPage,pageSize);
    }
    /**
     * 视频首页
     */
    public Observable<List<FindVideo>> getFindVideo(){
        return apiService.getFindVideo();
    }

    /**
     * 图文帖子发布
     * @param user
     * @return
     */
    public Observable<Boolean> getContentadd(Object user){
        // Boolean results are unwrapped the same way: a body of {"data":true} is delivered as
        // true.
        return apiService.getContentadd(getReuestBodyBean(user));
    }
    /**
     * 草稿提交
     */
    public Observable<String> getSaveDraft(Object user){
        return apiService.getSaveDraft(getReuestBodyBean(user));
    }
    /**
     * 查询草稿
     * @param clubId
     * @param sourceId
     * @return
     */
    public Observable<String> getReadDraft(String clubId,String sourceId){
        return apiService.getReadDraft(clubId,sourceId);
    }
    /**
     * 活动地址分页查询
     * @param currentPage
     * @param pageSize
     * @param clubId
     * @return
     */
    public Observable<ActivityAddress> getActivityaddress(Integer currentPage, Integer pageSize, String clubId){
        return apiService.getActivityaddress(currentPage,pageSize,clubId);
    }
    /**
     * 活动地址保存
     * @param user
     * @return
     */
    public Observable<String> getActiaddress(Object user){
        return apiService.getActiaddress(getReuestBodyBean(user));
    }
    /**
     * 活动地址修改
     * @param user
     * @return
     */
    public Observable<ActiaddressUpdate> getActiaddressUpdate(Object user){
        return apiService.getActiaddressUpdate(getReuestBodyBean(user));
    }
    /**
     * 根据Id查询活动地址
     * @param id
     * @return
     */
    public Observable<ActiaddressUpdate> getActiaddressBuId(String id){
        return apiService.getActiaddressBuId(id);
    }
    /**
     * 活动地址删除
     * @param ids
     * @return
     */
    public Observable<String> getActiaddressDelete(String ids){
        return apiService.getActiaddressDelete(ids);
    }
    /**
     * 分页条件活动查询
     * @return
     */
    public Observable<ClubData> getFindByActivity(Integer currentPage, Integer pageSize, String activityName, String city,String clubId,Integer dateType,
                                                  Integer isLocation ,Integer km,double latitude,double longitude,String provinces,Integer status ){
        // latitude and longitude are primitive doubles, so callers must always pass a number,
        // while the other filters are boxed and accept null.
        return apiService.getFindByActivity(currentPage,pageSize,activityName,city,clubId,dateType,isLocation,km,latitude,longitude,provinces,status);
    }
    /**
     * 分页条件活动查询
     * @return
     */
    public Observable<ClubData> getFindByActivity1(Integer currentPage, Integer pageSize , String clubId,String activityName,Integer status){
        return apiService.getFindByActivity1(currentPage,pageSize,clubId,activityName,status);
    }

    /**
     * 活动查询
     * @param activityId
     * @return
     */
    public Observable<ByActivityId> getByActivityId(String activityId){
        return apiService.getByActivityId(activityId);
    }
    /**
     * 报名列表分页
     * @return
     */
    public Observable<ClubData> getctivtyapply(Integer currentPage,Integer pageSize,Integer activityId,Integer type){
        return apiService.getctivtyapply(currentPage,pageSize,activityId,type);
    }
    /**
     * 删除报名
     * @param user
     * @return
     */
    public Observable<String> getctivtyapplyDel(Object user){
        return apiService.getctivtyapplyDel(getReuestBodyBean(user));
    }
    /**
     * 取消报名
     * @param activityId
     * @param id
     * @return
     */
    public Observable<String> getctivtyapplyCancel(Integer activityId,Integer id){
        return apiService.getctivtyapplyCancel(activityId,id);
    }

    /**
     * 参加活动提交
     * @param user
     * @return
     */
    public Observable<String> getSaveBangApply(Object user){
        return apiService.getSaveBangApply(getReuestBodyBean(user));
    }

    /**
     * 票卡(默认)
     * @return
     */
    public Observable<DefaultFriendCard> getDefaultFriendCard(){
        return apiService.getDefaultFriendCard();
    }
    /**
     * 票卡列表
     * @return
     */
    public Observable<List<DefaultFriendCard>> getFriendCardList(){
        return apiService.getFriendCardList();
    }

    /**
     * 参加活动签到
     * @param activityId
     * @return
     */
    public Observable<Integer> getActivitySign(Integer activityId){
        return apiService.getActivitySign(activityId);
    }

    /**
     * 余额
     * @return
     */
    public Observable<Balance> getBalance(String clubId){
        return apiService.getBalance(clubId);
    }

    /**
     * 支付
     * @param user
     * @return
     */
    public Observable<String> getSave(Object user){
        return apiService.getSave(getReuestBodyBean(user));
    }
    /**
     * 修改票卡
     * @param user
     * @return
     */
    public Observable<String> getFriendcardUpdate(Object user){
        return apiService.getFriendcardUpdate(getReuestBodyBean(user));
    }

    /**
     * 商品分页查询
     * @param currentPage
     * @param pageSize
     * @param payType
     * @return
     */
    public Observable<Shop> getShopproduct(Integer currentPage,Integer pageSize,String payType){
        return apiService.getShopproduct(currentPage,pageSize,payType);
    }

    /**
     * 商品详情
     * @param id
     * @return
     */
    public Observable<ShopDetails> getDetailInfo(Integer id){
        return apiService.getDetailInfo(id);
    }

    /**
     * 商品兑换
     * @param user
     * @return
     */
    public Observable<String> getExchange(Object user){
        return apiService.getExchange(getReuestBodyBean(user));
    }

    /**
     * 订单分页
     * @param currentPage
     * @param pageSize
     * @param orderStatus
     * @param productName
     * @return
     */
    public Observable<Shoporderpage> getShoporderpage(Integer currentPage,Integer pageSize, Integer orderStatus,String productName){
        return apiService.getShoporderpage(currentPage,pageSize,orderStatus,productName);
    }
    /**
     * 订单卡密
     * @param id
     * @return
     */
    public Observable<ShoporderRemind> getShoporderremind(Integer id){
        return apiService.getShoporderremind(id);
    }

    /**
     * 删除订单
     * @param id
     * @return
     */
    public Observable<String> getShoporderdel(String id){
        return apiService.getShoporderdel(id);
    }

    /**
     * 游戏核销
     * @param id
     * @return
     */
    public Observable<ShoporderRemind> getShoporderconfirm(String id){
        return apiService.getShoporderconfirm(id);
    }

    /**
     * 订单-确认预约或删除
     * @return
     */
    public Observable<Shoporder> getShoporder(String id){
        return apiService.getShoporder(id);
    }

    /**
     * 打开扫码
     * @return
     */
    public Observable<String> getBindingQRCodeToPhone(String carId){
        return apiService.getBindingQRCodeToPhone(carId);
    }

    /**
     * 钱包积分
     * @return
     */
    public Observable<WalletScore> getScore(){
        return apiService.getScore();
    }
    /**
     * 余额分页
     * @param currentPage
     * @param pageSize
     * @param clubId
     * @param date
     * @return
     */
    public Observable<Walletdetailbalance> getWalletdetailbalance(Integer currentPage,Integer pageSize, String clubId,String date){
        return apiService.getWalletdetailbalance(currentPage,pageSize,clubId,date);
    }
    /**
     * 充值
     * @param money
     * @param type
     * @return
     */
    public Observable<String> getTopUp(String money,Integer type){
        // The amount is passed as a String, so its formatting is whatever the caller builds.
        return apiService.getTopUp(money,type);
    }

    /**
     * 支付宝
     * @return
     */
    public Observable<String> getAliPro(){
        return apiService.getAliPro();
    }
    /**
     * 支付宝提现
     * @param code
     * @param money
     * @param type
     * @param smsCode
     * @return
     */
    public Observable<String> getWithdrawal(String code,String money,Integer type,String smsCode){
        return apiService.getWithdrawal(code,money,type,smsCode);
    }
    /**
     * 冻结金额分页
     * @param currentPage
     * @param pageSize
     * @param clubId
     * @return
     */
    public Observable<Frozen> getFrozen(Integer currentPage,Integer pageSize,String clubId){
        return apiService.getFrozen(currentPage,pageSize,clubId);
    }
    /**
     * 批量查询
     * @param user
     * @return
     */
    public Observable<RelationList> getRelationList(Object user){
        return apiService.getRelationList(getReuestBodyBean(user));
    }
    /**
     * 查询是否实名
     * @return
     */
    public Observable<Integer> getIsRealName(){
        return apiService.getIsRealName();
    }
    /**
     * 实名认证首页展示
     * @return
     */
    public Observable<FindInformation> getFindInformation(){
        return apiService.getFindInformation();
    }
    /**
     * 实名认证申请
     * @return
     */
    public Observable<String> getCertificationinformation(Object user){
        return apiService.getCertificationinformation(getReuestBodyBean(user));
    }
    /**
     * 根据类型查询未读数
     * @return
     */
    public Observable<List<MessageCount>> getMessageCount(){
        return apiService.getMessageCount();
    }
    /**
     * 消息分页
     * @return
     */
    public Observable<Messagepage> getMessagepage(Integer currentPage,Integer pageSize){
        return apiService.getMessagepage(currentPage,pageSize);
    }
    /**
     * 消息删除
     * @return
     */
    public Observable<String> getAccountnoticeDel(Object user){
        return apiService.getAccountnoticeDel(getReuestBodyBean(user));
    }
    /**
     * 查询举报处理信息分页事务
     * @return
     */
    public Observable<ClubData> getPageInform(Integer currentPage, Integer pageSize){
        return apiService.getPageInform(currentPage,pageSize);
    }
    /**
     *  审核举报(1同意0 审）
     * @return
     */
    public Observable<String> getAuditApply(Object user){
        return apiService.getAuditApply(getReuestBodyBean(user));
    }
    /**
     * 审核消息分页
     * @return
     */
    public Observable<Messagepage> getAccountnoticePage(Integer currentPage,Integer pageSize){
        return apiService.getAccountnoticePage(currentPage,pageSize);
    }
   /**
     * 查询钱包积分
     * @return
     */
    public Observable<WalletScore> getWalletScore(){
        return apiService.getWalletScore();
    }

    /**
     * 签到
     * @return
     */
    public Observable<String> getCheckIn(){
        return apiService.getCheckIn();
    }
    /**
     * 积分分页
     * @param currentPage
     * @param pageSize
     * @param date
     * @return
     */
    public Observable<Walletdetailbalance> getPageScoren(Integer currentPage, Integer pageSize, String date){
        return apiService.getPageScoren(currentPage,pageSize,date);
    }

    /**
     * 个人资料更新
     * @param user
     * @return
     */
    public Observable<String> getUserUpdate(Object user){
        return apiService.getUserUpdate(getReuestBodyBean(user));
    }

    /**
     * 关注用户
     * @param status
     * @param userId
     * @return
     */
    public Observable<String> getAttentionUser(Integer status,Integer userId){
        return apiService.getAttentionUser(status,userId);
    }

    /**
     * 查询个人首页（简单）
     * @return
     */
    public Observable<PersonalHomePage> getCurrentUserSimple(){
        return apiService.getCurrentUserSimple();
    }

    /**
     * 查询其他用户
     * @return
     */
    public Observable<OtherUser> getOtherUser(String userId){
        return apiService.getOtherUser(userId);
    }

    /**
     * 查询当前登陆用户
     * @return
     */
    public Observable<OtherUser> getCurrentUser(){
        return apiService.getCurrentUser();
    }

    /**
     * 获取系统分享接口
     * @return
     */
    public Observable<String> getSystemShare(Integer id,Integer type){
        return apiService.getSystemShare(id,type);
    }
    /**
     * string 空值处理
     */
    public class StringDefaultConverter implements JsonSerializer<String>, JsonDeserializer<String> {
        /**
         * deserialize maps the literal text "null" to "" and otherwise returns the primitive's
         * text; serialize wraps the value as a JSON string.
         */
        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {

            // getAsString throws for a JSON null, an object or an array. The exception is ignored,
            // so those cases move on to the next step.
            try {
                if (json.getAsString().equals("null")) {
                    return "";
                }
            } catch (Exception ignore) {
            }

            // A number primitive yields its text, so 7 gives "7". A JSON null, an object or an
            // array fails here with IllegalStateException, which is not caught; only
            // NumberFormatException is rewrapped.
            try {
                return json.getAsJsonPrimitive().getAsString();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
            // The result is a string primitive holding src unchanged.
            return new JsonPrimitive(src);
        }
    }

    /**
     * 空字符串和"null"返回0
     */
    public class IntegerDefaultAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
        /**
         * Registered for both Integer.class and int.class, so boxed and primitive fields share
         * these rules. Gson handles a JSON null before a JsonDeserializer is called, so only the
         * text forms reach the zero case.
         */
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            // Example: "" and "null" both return 0. For an object or array, getAsString throws,
            // and the catch lets execution continue to getAsInt.
            try {
                String result = json.getAsString();
                if (result.equals("") || json.getAsString().equals("null")) {
                    return 0;
                }
            } catch (Exception ignore) {
            }

            try {
                // A string such as "15" is parsed to 15, and the number 15 converts directly.
                // "abc" raises NumberFormatException, which is rewrapped as JsonSyntaxException so
                // Gson reports a parse error.
                return json.getAsInt();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the number unchanged; the 0 default applies only when reading.
            return new JsonPrimitive(src);
        }
    }

    /**
     * 空字符串和"null"返回0
     */
    public class DoubleDefault0Adapter implements JsonSerializer<Double>, JsonDeserializer<Double> {
        /**
         * Registered for Double.class and double.class with the same rules as
         * IntegerDefaultAdapter, giving 0.0 for "" and "null".
         */
        @Override
        public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            try {
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {
                    return 0d;
                }
            } catch (Exception ignore) {
            }
            try {
                // Both "3.5" and 3.5 yield 3.5; non-numeric text becomes a JsonSyntaxException.
                return json.getAsDouble();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the value as a JSON number; the 0.0 default does not apply on output.
            return new JsonPrimitive(src);
        }
    }
}
