/*
 * Shows a web page chosen by route extras. ARouter fills name, type, uri and clubId, then init
 * sets the title and picks the URL by type. JavaScript and DOM storage are enabled for the loaded
 * pages.
 */
package com.zx.caohai.ui.mian

import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.zx.caohai.R
import com.zx.tidalseamodule.api.Constant
import com.zx.tidalseamodule.common.base.BaseActivity

/**
 * 网页: 标题为 name; type 1 用户协议, 2 隐私政策, 3 和 6 打开 uri, 4 榜单规则, 5 俱乐部商城(clubId),
 * 7 协议与条款
 */
class WebViewActivity : BaseActivity<MainPresenter>() {

    @JvmField
    var name: String? = ""

    @JvmField
    var type: Int = -1

    @JvmField
    var uri: String? = ""

    @JvmField
    var clubId: String? = ""

    override fun rootView() = R.layout.activity_web_view

    override fun getPresenter(): MainPresenter? = null

    override fun init() {
        // Injection must run first. Before it the fields still hold their defaults, and type -1
        // would load nothing.
        ARouter.getInstance().inject(this)
        // An empty or null name keeps the title the layout already has.
        if (!name.isNullOrEmpty()) {
            findViewById<TextView>(R.id.title_content).text = name
        }
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Links open inside this page rather than in a browser.
        webView.webViewClient = WebViewClient()
        // A type outside 1 to 7, including the default -1, matches no branch, so the view stays
        // blank.
        when (type) {
            1 -> webView.loadUrl(Constant.USER_AGREEMENT)
            2 -> webView.loadUrl(Constant.PRIVCY_POLICY)
            3, 6 -> webView.loadUrl(uri.toString())
            4 -> webView.loadUrl(Constant.RANKING)
            5 -> webView.loadUrl(Constant.CLUBSHOP + "?clubId=" + clubId)
            // Type 7 loads the same address as type 1.
            7 -> webView.loadUrl(Constant.USER_AGREEMENT)
        }
    }

    override fun initListener() {
    }
}
