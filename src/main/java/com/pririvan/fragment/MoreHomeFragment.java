/*
 * Shows the More home screen. All layout and behaviour live in MoreHomeView, which is built from
 * the activity and whose root view is returned.
 */
package com.pririvan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pririvan.view.MoreHomeView;

/**
 * 更多首页
 */
public class MoreHomeFragment extends Fragment {
    private MoreHomeView mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         mView=new MoreHomeView(getActivity());
        return mView.getView();
    }
}
