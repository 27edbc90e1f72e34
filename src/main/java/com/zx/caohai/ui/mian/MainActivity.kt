/*
 * Hosts four tab fragments in one container and switches between them when the navigation bar
 * reports a tap. Switching hides every fragment already added, then shows the chosen one, or adds
 * it if it is not added yet. When the activity is recreated, it first removes any fragments the
 * system restored into the container, then builds fresh ones. The back key must be pressed twice
 * within 2000 ms to finish the activity.
 */
package com.zx.caohai.ui.mian

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.zx.caohai.R
import com.zx.caohai.ui.home.HomeFragment
import com.zx.caohai.ui.mine.MineFragment
import com.zx.caohai.ui.official_events.OfficialEventsFragment
import com.zx.caohai.ui.shop.ShopFragment
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract

class MainActivity : BaseActivity<MainPresenter>(), BaseContract.SelectView {

    //fragment
    private var fragments: MutableList<Fragment> = ArrayList()
    /**
     * Index into fragments of the selected tab; it starts at 0, the home tab, and onResume sets it
     * back to 0.
     */
    private var lastIndex: Int = 0
    override fun getPresenter(): MainPresenter {
        return MainPresenter()
    }

    override fun rootView(): Int {
        return R.layout.activity_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            val tx = supportFragmentManager.beginTransaction()
            // Without this, fragments the system restored from the saved state would stay in the
            // container beside the new instances that initView adds. commitNow removes them
            // synchronously, before initView runs.
            supportFragmentManager.fragments.filter { it.id == R.id.container }.forEach { tx.remove(it) }
            tx.commitNow()
        }
        Log.e("TAG", "init: 1111111111111")
        initView()
    }

    override fun init() {

    }

    override fun initListener() {
    }

    fun initView() {
        fragments.add(HomeFragment())
        fragments.add(OfficialEventsFragment())
        fragments.add(ShopFragment())
        fragments.add(MineFragment())
        // The order of the adds sets the tab indices: 0 home, 1 official events, 2 shop, 3 mine.
        // Any index the bar reports must be in 0..3, or fragments[index] throws.
        switchFragment(fragments[lastIndex])
        findViewById<NavigationBarView>(R.id.navigation_bar).setNavigationBarClickListener(object: NavigationBarView.OnNavigationBarClickListener{
            override fun onClick(index: Int) {
                // Tapping tab 3 with no "token" string stored opens the login screen, but the code
                // below still switches to the mine tab.
                if (index == 3&&mmkv.decodeString("token")==null){
                    ARouter.getInstance().build("/mian/login/LoginActivity").navigation()
                }
                switchFragment(fragments[index])
                lastIndex=index
            }
        })
    }

    /**
     * A fragment is added to the container only the first time it is chosen and is then kept, so
     * later switches only change which one is visible. Each hide, show or add is committed as its
     * own transaction.
     */
    private fun switchFragment(fragment: Fragment) {
        //下面的循环是控制fragment的显示与隐藏
        for (frg in fragments) {
            //下面是指如果这个frg（即循环到的fragment）被加载过的话，那就隐藏这个fragment
            if (frg.isAdded) {
                supportFragmentManager.beginTransaction().hide(frg).commit()
            }
        }
        //当循环结束之后，也就是所有的fragment都被影阿成之后，我们就显示就是这个我们点击的这fragment
        if (fragment.isAdded) {
            supportFragmentManager.beginTransaction().show(fragment).commit()
        } else {
            supportFragmentManager.beginTransaction().add(R.id.container, fragment).commit()
        }
    }

    override fun selectTab(idx: Int, params: Bundle?) {
        // Only replaces the arguments of the fragment at idx; it does not switch the visible tab.
        fragments.get(idx).arguments=params
    }

    override fun onResume() {
        super.onResume()
        // Resets lastIndex to 0 on every resume, but does not change which fragment is shown.
        lastIndex = 0
    }


    //返回键
    private var lastBackPressTime = 0L
    public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果按下的是返回键
            val now = System.currentTimeMillis()
            val sinceLastPress = now - lastBackPressTime

            // A back press shows a toast and records its time. A second press within 2000 ms
            // finishes the activity, e.g. presses at 5000 and 6500 give sinceLastPress = 1500, so
            // it finishes. The first press always shows the toast because lastBackPressTime starts
            // at 0.
            if (sinceLastPress > 2000) {
                val string = resources.getString(R.string.mine_Press)
                TidalSeaApp.showToast(string)
                lastBackPressTime = now
            } else {
                finish()
            }
            // Returning true consumes the back key, so the default handling does not also close
            // the activity; other keys fall through below.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
