/*
 * Sets up app-wide services at startup and holds shared static handles for the rest of the app.
 * onCreate fills the companion's context, toasts and main-thread handler, then starts MMKV,
 * ARouter, LitePal and Bugly. The companion's post, showToast and showLongToast helpers read those
 * fields, so they only work once onCreate has run. The class also keeps a list of activities that
 * callers register with it and can finish through it, one at a time or all together.
 */
package com.zx.tidalseamodule

import android.content.Context
import android.os.Handler
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.multidex.MultiDexApplication

import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.zx.tidalseamodule.common.utils.MLog
import com.zx.tidalseamodule.common.utils.MyUtils

import org.litepal.LitePal

class TidalSeaApp : MultiDexApplication() {

    companion object {
        /**baseApplication*/
        var baseApplication: TidalSeaApp? = null

        /**context*/
        var appContext: Context? = null

        /**通用一次性LongToast*/
        var mLongToast: Toast? = null

        /**通用一次性Toast*/
        var mToast: Toast? = null

        /**主线程*/
        var mHandler: Handler? = null

        /**
         * Runs when the companion is first loaded, so the default refresh header and footer are
         * registered before any SmartRefreshLayout is built.
         */
        init{

            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
                layout.setPrimaryColorsId(R.color.view_42D2E5, android.R.color.white)
                ClassicsHeader(context)
            }
            //全局设置默认的 Footer
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
                var  classicsFooter=  ClassicsFooter(context).setDrawableSize(20f)
                classicsFooter
            }
        }

        /**
         * 延迟
         * @remark time=0
         */
        @JvmOverloads
        fun post(r: Runnable, time: Int = 0) {
            try {
                // mHandler is null until onCreate; the !! then throws, the catch logs it, and the
                // runnable is dropped rather than crashing the caller.
                mHandler!!.postDelayed(r, time.toLong())
            } catch (e: Exception) {
                e.printStackTrace()
                 MLog.e(TidalSeaApp::class.java.simpleName + ":post-" + e)

            }
        }

        /**
         * toast
         * @param msg
         */
        fun showToast(msg: Any) {
            // Posting to the main-thread handler lets any thread call this, and reusing one Toast
            // replaces the shown text instead of queuing a new toast.
            post(Runnable {
                mToast!!.setText("" + msg.toString())
                mToast!!.show()
            })
        }

        /**
         * showLongToast
         * @param msg
         */
        fun showLongToast(msg: Any) {
            post(Runnable {
                mLongToast!!.setText("" + msg.toString())
                mLongToast!!.show()
            })
        }

    }

    override fun onCreate() {
        super.onCreate()
        //上下文
        baseApplication = this
        appContext = this
        // Both toasts start with empty text; the show helpers only swap in the text later.
        mToast = Toast.makeText(baseApplication, "", Toast.LENGTH_SHORT)
        mLongToast = Toast.makeText(baseApplication, "", Toast.LENGTH_LONG)
        // Bound to the main looper, so every post() runnable runs on the UI thread.
        mHandler = Handler(mainLooper)

        //初始化mmkv
        val rootDir = MMKV.initialize(this)
        println("mmkv root: $rootDir")
        // ARouter.init relies on baseApplication having been set above.
        ARouter.init(baseApplication)
        //litePal
        LitePal.initialize(this)
        // Opens or creates the database at startup instead of on first use.
        LitePal.getDatabase()

        initBugly()
    }

    /**activity管理list*/
    private val activityStack: MutableList<AppCompatActivity> = ArrayList()

    /**
     * addActivity_
     * @param activity 当前activity
     */
    fun addActivity_(activity: AppCompatActivity?) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity!!)
        }
    }

    /**
     * removeActivity_
     * @param activity 当前activity
     */
    fun removeActivity_(activity: AppCompatActivity) {
        // Only activities in the list are finished; one that was never added stays open.
        if (activityStack.contains(activity)) {
            activityStack.remove(activity)
            activity.finish()
        }
    }

    /**
     * removeALLActivity_
     */
    fun removeALLActivity_() {
        // Finishes every activity and empties the list.
        for (activity in activityStack) {
            activity.finish()
        }
        // Cleared after the loop, since removing items while iterating the list would throw
        // ConcurrentModificationException.
        activityStack.clear()
    }

    /**
     * Bugly初始化
     */
    fun initBugly() {

        // 获取当前包名
        val packageName = appContext!!.packageName
        // 获取当前进程名
        val processName = MyUtils.getProcessName(android.os.Process.myPid())
        // 设置是否为上报进程
        val strategy = CrashReport.UserStrategy(appContext)
        // Reports upload only from the main process, whose name equals the package name, or when
        // the name is null; a process like "pkg:remote" gives false.
        strategy.isUploadProcess = processName == null
                || processName == packageName
        // 初始化Bugly
        CrashReport.initCrashReport(appContext, "YOUR_BUGLY_APP_ID", true, strategy)

    }
}
