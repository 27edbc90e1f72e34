package com.zx.caohai.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list inside a ScrollLayout sheet; the sheet leaves the drag to it while it can scroll up.
 */
public class ContentRecyclerView extends RecyclerView {

    public ContentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
