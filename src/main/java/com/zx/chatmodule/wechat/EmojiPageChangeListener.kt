/*
 * Keeps the emoji panel's page indicator in step with its ViewPager: each newly selected page
 * index is passed to the IndicatorView.
 */
package com.zx.chatmodule.wechat

import androidx.viewpager.widget.ViewPager

import com.zx.chatmodule.view.IndicatorView

/**
 * Description：表情面板翻页监听
 */
class EmojiPageChangeListener internal constructor(private val indEmoji: IndicatorView) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        //设置表情指示器当前位置显示
        indEmoji.setCurrentIndicator(position)
    }

}
