/*
 * Shows the forum home screen, with two pages in a ViewPager: community and demand. Tapping a tab
 * header moves the pager to that page. The pager's page-selected callback recolours both headers
 * through setBtnState and records the page in gIndex, so the header state follows the pager
 * whether it moved by a tap or a swipe.
 */
package com.pririvan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.adapter.FragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛首页
 */
public class ForumHomeFragment extends Fragment {
    private ViewPager viewPager;
    private TextView boardTv1;
    private TextView boardTv2;
    private View boardIvIncator2;
    private View boardIvIncator1;
    private FragmentViewPagerAdapter rcPageAdapter;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Holds the selected page index, 0 or 1. The header taps read it so they skip moving to the
     * page already shown.
     */
    private int gIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_forum_home,null);
        init(view);
        setDatas();
        return view;
    }
    private void init(View view) {
        this.viewPager = (ViewPager) view.findViewById(R.id.view_page_id);
        this.boardTv1 = (TextView) view.findViewById(R.id.borad_tv1);
        this.boardIvIncator1 = view.findViewById(R.id.board_incator_id1);
        this.boardTv2 = (TextView) view.findViewById(R.id.board_tv2);
        this.boardIvIncator2 = view.findViewById(R.id.board_incator_id2);
        view.findViewById(R.id.ll_board1_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gIndex !=0){
                viewPager.setCurrentItem(0);
                }
            }
        });
        view.findViewById(R.id.ll_board2_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gIndex!=1){
                    viewPager.setCurrentItem(1);
                }
            }
        });
    }
    /**
     * 设置页码按钮状态
     */
    private void setBtnState(int index){
        // The selected tab gets yellow text and a yellow indicator, and the other gets textBlack
        // text and a commonBg indicator. Any index other than 0 or 1 changes nothing.
        if(index == 0){
            boardTv1.setTextColor(getResources().getColor(R.color.yellow));
            boardIvIncator1.setBackgroundColor(getResources().getColor(R.color.yellow));
            boardTv2.setTextColor(getResources().getColor(R.color.textBlack));
            boardIvIncator2.setBackgroundColor(getResources().getColor(R.color.commonBg));
        }else if(index == 1){
            boardTv2.setTextColor(getResources().getColor(R.color.yellow));
            boardIvIncator2.setBackgroundColor(getResources().getColor(R.color.yellow));
            boardTv1.setTextColor(getResources().getColor(R.color.textBlack));
            boardIvIncator1.setBackgroundColor(getResources().getColor(R.color.commonBg));
        }
    }
    private void setDatas() {
        // Clearing the list keeps a recreated view from adding the two pages a second time.
        fragments.clear();
        // The order of adding sets the page indexes: 0 is community and 1 is demand, matching the
        // two header click handlers.
        fragments.add(new ForumCommunicationFragment());
        fragments.add(new ForumDemandFragment());
        // The child fragment manager is used because the pages are nested inside this fragment.
        rcPageAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(),viewPager, fragments);
        viewPager.setAdapter(rcPageAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setBtnState(position);
                // Updating gIndex here keeps it in step with the pager after both swipes and
                // header taps.
                gIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
