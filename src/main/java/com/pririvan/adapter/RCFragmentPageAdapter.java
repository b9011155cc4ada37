/*
 * Subclass of the fragment pager adapter that adds no behaviour of its own. Paging, adding
 * fragments and placing views all come from the parent class.
 */
package com.pririvan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class RCFragmentPageAdapter extends ReadChenFragmentPageerAdapter {

    public RCFragmentPageAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager, fragments);
    }
}
