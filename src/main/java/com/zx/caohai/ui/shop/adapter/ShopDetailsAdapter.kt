/*
 * Renders a product's description list, where each Description entry is either text or an image.
 * The type field decides which of the row's two views is shown and what fills it: type 1 puts
 * content into the text view, and type 2 treats content as the image source.
 */
package com.zx.caohai.ui.shop.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.tidalseamodule.common.view.GlideUtils
import com.zx.tidalseamodule.domin.shop.shopdetails.Description

class ShopDetailsAdapter(layoutResId: Int, data: MutableList<Description>?) :
    BaseQuickAdapter<Description, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: Description?) {
        val imgShop = helper?.getView<ImageView>(R.id.item_shop_img)

        when(item!!.type){
            1->{
                helper?.setVisible(R.id.item_introduction,true)
                helper?.setText(R.id.item_introduction,item.content)
                // This clears any Glide request still bound to the image view before hiding it, so
                // a load started when this recycled row showed an image cannot fill it later.
                imgShop?.let { Glide.with(mContext).clear(it) }
                helper?.setVisible(R.id.item_shop_img,false)
            }
            2->{
                // Both the text view's and the image view's visibility are switched. Any
                // other type changes nothing.
                helper?.setVisible(R.id.item_introduction,false)
                helper?.setVisible(R.id.item_shop_img,true)
                // Here content is passed to GlideUtils as the image to load, so for type 2 it must
                // hold an image path or URL.
                GlideUtils.loadInto(mContext,item.content,imgShop)
            }
        }

    }
}
