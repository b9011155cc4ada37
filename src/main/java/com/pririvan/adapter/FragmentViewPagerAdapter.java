/*
 * Passes the given FragmentManager and fragment list to ReadChenFragmentPageerAdapter, which
 * supplies the pages.
 */
package com.pririvan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Tab pages; the callers set their own page-change listener on the pager.
 */
public class FragmentViewPagerAdapter extends ReadChenFragmentPageerAdapter {

    public FragmentViewPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> fragments) {
        super(fragmentManager, fragments);
    }
}
