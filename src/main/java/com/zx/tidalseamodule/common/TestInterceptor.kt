/*
 * Registers a global ARouter interceptor. For every navigation it logs the target path, adds an
 * extra string argument when the target is /app/TestActivity, and then always passes the postcard
 * on through onContinue.
 */
package com.zx.tidalseamodule.common

import android.content.Context
import android.util.Log
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor

/**
 * ARouter runs interceptors in priority order, with smaller values first.
 */
@Interceptor(name = "全局路由拦截器", priority = 1)
class TestInterceptor : IInterceptor {
    override fun init(context: Context) {
        Log.e("TestInterceptor", "路由登录拦截器初始化成功")
    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        var targetPath = postcard.path
        Log.e("路径", targetPath)
        // Only the exact path /app/TestActivity gets the "sp" string. Every other path passes
        // through unchanged, and onContinue is reached in both cases.
        when (targetPath) {
            "/app/TestActivity" -> postcard.withString("sp", "我是在拦截器中附加的参数")
        }
        // 需要继续跳转设置成功
        callback.onContinue(postcard)
    }
}
