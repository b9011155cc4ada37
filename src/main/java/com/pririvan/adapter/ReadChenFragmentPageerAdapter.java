/*
 * Shows a list of fragments as pager pages. instantiateItem adds each fragment to the manager
 * once, synchronously, and then moves its view into the pager. destroyItem only detaches that
 * view, so fragments stay added and keep their state while the user pages. getItemPosition lets
 * setFragments drop the pages whose fragment has left the list.
 */
package com.pririvan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of fragments. Each fragment is added to the manager without a container and its view is
 * put into the pager by hand, so no container id has to be found in the activity.
 */
public class ReadChenFragmentPageerAdapter extends PagerAdapter {

    private FragmentManager fragmentManager;

    private List<Fragment> fragments;

    public ReadChenFragmentPageerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment still in the list keeps its index. A fragment dropped by setFragments returns
        // POSITION_NONE, so the pager destroys its page.
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((Fragment) object).getView();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (!fragment.isAdded()) {
            // The commit is synchronous so that the fragment's view can be read by getView right
            // below.
            fragmentManager.beginTransaction().add(fragment, null).commitNowAllowingStateLoss();
        }
        View view = fragment.getView();
        // addView throws if the child already has a parent, so the view is first detached from
        // wherever it sits.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The fragment is not removed from the manager. The next instantiateItem therefore skips
        // the add and reuses the same view.
        container.removeView(((Fragment) object).getView());
    }
}
