// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base.listener.OnItemClickListener):
// a row-click callback with the adapter, the row view and its position.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter adapter, View view, int position);
}
