/*
 * Binds each venue Record into a list row. The name and detailed address go into text views. The
 * venue's image string is turned into a list through MyUtils.stringToList and shown by a new
 * horizontal IMGAdapter inside the row's nested RecyclerView. Clicks on the row body and on the
 * edit icon are registered as child clicks, so the hosting screen's item-child-click listener
 * decides what each one does.
 */
package com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity.activity_venue.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.domin.home.activity.Record

class ActivityVenueAdapter(layoutResId: Int, data: MutableList<Record>?) : BaseQuickAdapter<Record, BaseViewHolder>(layoutResId, data) {
    /**
     * Holds only the adapter built for the row bound most recently, because each convert call
     * replaces it.
     */
    var iMGAdapter: IMGAdapter? = null

    override fun convert(helper: BaseViewHolder?, item: Record?) {
        val itemRecyclerView = helper?.getView<RecyclerView>(R.id.item_recyclerView)
        //设置数据
        //场馆名称
        helper?.setText(R.id.item_addressName, item!!.addressName)
        //场馆详细地址
        helper?.setText(R.id.item_detailedAddress, item!!.detailedAddress)
        //场馆图片
        val stringToList = MyUtils.stringToList("${item!!.addressImg}")
        iMGAdapter = IMGAdapter(R.layout.item_img, stringToList)
        itemRecyclerView!!.adapter = iMGAdapter
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        itemRecyclerView.layoutManager = layoutManager
        //进入场馆详情
        helper?.addOnClickListener(R.id.item_linear)
        //编辑
        helper?.addOnClickListener(R.id.ic_item_edit)

    }

}
