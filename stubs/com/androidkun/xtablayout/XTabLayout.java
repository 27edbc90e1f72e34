// Stand-in for com.androidkun.xtablayout.XTabLayout (a TabLayout fork): Material's TabLayout,
// which has the calls this app makes (setupWithViewPager, getTabAt(i).select()).
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
