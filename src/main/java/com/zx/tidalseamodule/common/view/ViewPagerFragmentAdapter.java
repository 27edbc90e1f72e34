/*
 * Serves a list of fragments and a parallel titles array to a ViewPager by position; both are kept
 * by reference, not copied. titles needs at least as many entries as fragments, or getPageTitle
 * throws for the extra positions.
 */
package com.zx.tidalseamodule.common.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器, titles 为各页标题(与 TabLayout 关联时显示)
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    private final String[] titles;

    public ViewPagerFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the setUserVisibleHint callbacks for page
        // visibility rather than capping off-screen pages at STARTED.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
