/*
 * Builds a full-width bottom share sheet: a horizontal RecyclerView of Record items plus three
 * fixed actions. Every action is reported through CostInterfaceList as (code, position, record).
 * Code 0 carries the tapped position and that list entry. Codes 1, 2 and 3, for pop_follow_list,
 * shape_wechat and wechat_moments, carry position 0 and the record field. init runs from the
 * constructor and creates the adapter that item clicks and Update rely on. showAtScreenBottom
 * shows the sheet and dims the activity until dismissal.
 */
package com.zx.caohai.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zx.caohai.R
import com.zx.caohai.adapter.ShareToPopAdapter
import com.zx.caohai.view.CostInterfaceList
import com.zx.tidalseamodule.domin.club.Record

class ShareToPopupWindow(
    private val context: Context,
    private val list: MutableList<Record> = mutableListOf(),
    private val costInterface: CostInterfaceList
) : PopupWindow(
    context
) {
    var shareToPopAdapter: ShareToPopAdapter? = null
    /**
     * Starts as a default Record. Clicks with codes 1 to 3 send whatever this field holds at tap
     * time, so callers set it before those clicks.
     */
    var record: Record = Record()
    init {
        init()
    }

    fun init() {
        val inflater = LayoutInflater.from(context)
        val share_to_window: View = inflater.inflate(R.layout.pop_shape_to_window, null)
        contentView = share_to_window
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(0x0000000))
        animationStyle = R.style.DetailAnimation
        isFocusable = true
        isOutsideTouchable = true
        val text_content = share_to_window.findViewById<TextView>(R.id.text_content)
        val pop_recyclerView = share_to_window.findViewById<RecyclerView>(R.id.pop_recyclerView)
        val pop_follow_list = share_to_window.findViewById<TextView>(R.id.pop_follow_list)
        val shape_wechat = share_to_window.findViewById<TextView>(R.id.shape_wechat)
        val wechat_moments = share_to_window.findViewById<TextView>(R.id.wechat_moments)
        // Tapping text_content closes the sheet without calling the callback.
        text_content.setOnClickListener { dismiss() }
        shareToPopAdapter = ShareToPopAdapter(R.layout.item_share_to_pop, list)
        pop_recyclerView.adapter = shareToPopAdapter
        val manager = LinearLayoutManager(context)
        //设置RecyclerView 布局
        manager.orientation = LinearLayoutManager.HORIZONTAL
        pop_recyclerView.setLayoutManager(manager)
        // Position i indexes this class's list directly, so the list must still hold that index
        // when the click arrives. Otherwise list[i] throws IndexOutOfBoundsException.
        shareToPopAdapter!!.setOnItemClickListener { adapter, view, i ->
            costInterface.OnItemClickListener(
                0,
                i,
                list[i]
            )
        }
        pop_follow_list.setOnClickListener(View.OnClickListener {
            costInterface.OnItemClickListener(1, 0, record)
        })
        shape_wechat.setOnClickListener(View.OnClickListener {
            costInterface.OnItemClickListener(2, 0, record)
        })
        wechat_moments.setOnClickListener(View.OnClickListener {
            costInterface.OnItemClickListener(3, 0, record)
        })
    }



    fun showAtScreenBottom(activity_popup_window: View?) {
        showAtLocation(activity_popup_window, Gravity.BOTTOM, 0, 0)
        popOutShadow()
    }


    /**
     * Asks the adapter to rebind all items. The !! holds because init, run by the constructor,
     * always assigns shareToPopAdapter before any caller can reach this.
     */
    fun Update() {
        shareToPopAdapter!!.notifyDataSetChanged()
    }

    private fun popOutShadow() {
        // 设置背景颜色变暗
        val window = (context as Activity).window
        val lp = window.attributes
        lp.alpha = 0.5f
        window.attributes = lp
        setOnDismissListener(PopupWindow.OnDismissListener {
            val lp1 = window.attributes
            lp1.alpha = 1f
            window.attributes = lp1
        })
    }

}
