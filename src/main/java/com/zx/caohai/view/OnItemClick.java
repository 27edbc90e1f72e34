package com.zx.caohai.view;

import android.view.View;

/**
 * Row callback of the media, interest and address adapters: the tapped view and its position.
 */
public interface OnItemClick {
    void OnItemClickListener(View view, int position);
}
