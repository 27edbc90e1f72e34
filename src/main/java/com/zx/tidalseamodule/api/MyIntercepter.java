/*
 * OkHttp interceptor that adds a bearer token from MMKV to each request, logs the URL, the request
 * body and the raw reply, and checks the JSON "code" field of every response. A 401 code opens the
 * login screen through ARouter, and any other code except 200 shows the server's "msg" as a toast.
 * The body stream can be read only once, so the reply is rebuilt with a fresh body from the saved
 * string before it is returned.
 */
package com.zx.tidalseamodule.api;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mmkv.MMKV;
import com.zx.tidalseamodule.TidalSeaApp;
import com.zx.tidalseamodule.common.utils.MLog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class MyIntercepter implements Interceptor {

    /**
     * Holds the "token" key read for every request.
     */
    private MMKV mmkv = MMKV.defaultMMKV();
    private Context context;

    public MyIntercepter(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        //打印url信息
        MLog.e("请求地址", "url: " + request.url());
        MLog.e("请求地址", "intercept: " +request.toString());
        //添加请求头，不覆盖原已有的Header
        request = request.newBuilder().addHeader("Authorization", "Bearer " + mmkv.decodeString("token")).build();
        MLog.e("Authorization", "token present: " + (mmkv.decodeString("token") != null));


        //打印body中的内容
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            // The body is copied into a buffer so it can be logged. The charset falls back to
            // UTF-8 when the content type names none.
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(StandardCharsets.UTF_8);
            }
            MLog.e("body", "body: " + buffer.readString(charset));
        }

        Response response = chain.proceed(request);

        MediaType mediaType = response.body().contentType();
        MLog.e("mediaType", String.valueOf(mediaType));
        // string() consumes the body, so from here on only result holds the payload.
        String result = response.body().string();
        MLog.e("result", result);
        // HTTP status is checked apart from the JSON code. A 404 or 500 only adds a toast, and
        // parsing still goes on.
        if (response.code() == 500 || response.code() == 404) {
            TidalSeaApp.Companion.showLongToast("服务器异常!");
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            // For example, {"code":200,...} returns at once, while 401 falls through to the final
            // return after navigating.
            if (code == 200) {
                return response.newBuilder().body(ResponseBody.create(mediaType, result)).build();
            } else if(code==401){
                //token凭证信息过期，直接跳转到登录界面
                TidalSeaApp.Companion.showLongToast("登录失效!");
                ARouter.getInstance().build("/mian/login/LoginActivity").navigation();
            } else {
                TidalSeaApp.Companion.showLongToast(jsonObject.getString("msg"));
                throw new JSONException("返回不成功");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        //重新包装成ResponseBody
        return response.newBuilder().body(ResponseBody.create(mediaType, result)).build();
    }
}
