/*
 * Shows a list of strings as plain text rows: each string is bound into the tv_content view of one
 * item_text layout, with BaseQuickAdapter managing the holders.
 */
package com.zx.caohai.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zx.caohai.R;

import java.util.List;

public class AltogetherPopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AltogetherPopAdapter(int filter_item, List<String> data) {
        super(R.layout.item_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.tv_content, item.toString());
    }
}
