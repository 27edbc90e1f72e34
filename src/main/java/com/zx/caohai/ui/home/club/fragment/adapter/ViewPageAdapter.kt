/*
 * Shows a list of Category entries, each inflated from item_view_page2 with the category name in
 * its text view. The adapter holds the list by reference and setList swaps it; each bind reads the
 * entry at the bound position.
 */
package com.zx.caohai.ui.home.club.fragment.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zx.caohai.R
import com.zx.tidalseamodule.domin.home.club.Category

import java.util.ArrayList

class ViewPageAdapter : RecyclerView.Adapter<ViewPageAdapter.PagerViewHolder>() {
    private var mList: List<Category> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.item_view_page2, parent, false)
        return PagerViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {

        holder.bindData(mList[position]);

    }

    override fun getItemCount(): Int {

        return mList.size;
    }

    /**
     * Replaces only the reference and makes no notify call, so the caller must trigger the adapter
     * refresh after calling this.
     */
    fun setList(list: List<Category>) {

        mList = list;
    }


    class PagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mTextView: TextView = itemView.findViewById(R.id.iten_name)
        private var colors = arrayOf("#303A60", "#A7AFBF", "#A7AFBF", "#A7AFBF")

        fun bindData(category: Category) {
            mTextView.text = category.name;
            // Always uses the first entry of colors, so every bound item gets the same text
            // colour.
            mTextView.setTextColor(Color.parseColor(colors[0]))

        }

    }
}
