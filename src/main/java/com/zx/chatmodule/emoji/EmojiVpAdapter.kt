/*
 * Pages a fixed list of prebuilt RecyclerViews in a ViewPager. Each page's view is added to the
 * container when the page is created, removed when it is destroyed, and serves as the page's key.
 */
package com.zx.chatmodule.emoji

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages of the emoji panel, one grid each.
 */
class EmojiVpAdapter(private val views: List<RecyclerView>) : PagerAdapter() {

    override fun getCount(): Int = views.size

    /**
     * An identity check works because instantiateItem returns the view itself.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position])
        return views[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
