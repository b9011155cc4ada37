/*
 * Builds the forum post list screen: an XListView of posts whose header holds a ViewPager of
 * advertisement picture fragments. Pull-to-refresh and load-more ask the delegate for pages of
 * page_size posts. The results come back through setDatas, which stops the matching indicator,
 * updates page_num and hands the posts to the adapter. setHeadViewData fills the pager from ads
 * that have an image, or hides the header. A loading overlay attached to the root layout is shown
 * and dismissed separately.
 */
package com.pririvan.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.pririvan.R;
import com.pririvan.adapter.PostAdapter;
import com.pririvan.adapter.ReadChenFragmentPageerAdapter;
import com.pririvan.delegate.view.ForumCommunicationViewDelegate;
import com.pririvan.dialog.FirstLoadingDialog;
import com.pririvan.fragment.PictureFragment;
import com.pririvan.model.Advertisement;
import com.pririvan.model.Post;
import com.pririvan.tools.DensityUtil;
import com.pririvan.widgets.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

public class ForumCommunicationView {
    private View view;
    private FragmentActivity activity;
    private ForumCommunicationViewDelegate delegate;
    private List<Post> posts = new ArrayList<>();
    private XListView listView;
    private View headView;
    private ViewPager viewPager;

    private ReadChenFragmentPageerAdapter pagerAdapter;
    private PostAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the next page to request on load-more. It is increased only after a full page of
     * page_size posts.
     */
    private int page_num = 0;
    private int page_size = 20;

    private FirstLoadingDialog loadingDialog;
    private RelativeLayout rootView;

    public ForumCommunicationView(FragmentActivity activity, ForumCommunicationViewDelegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
        view = View.inflate(activity, R.layout.fragment_forum_communication, null);
        init();
    }

    private void init() {
        rootView = (RelativeLayout) view.findViewById(R.id.rootView);
        loadingDialog = new FirstLoadingDialog(activity, rootView);

        listView = (XListView) view.findViewById(R.id.listView);
        headView = View.inflate(activity, R.layout.head_forum_communication, null);
        adapter = new PostAdapter(activity, 0, -1);
        listView.setAdapter(adapter);
        listView.addHeaderView(headView);
        setHeadView();
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh always requests page 0. page_num is reset only when setDatas receives
                // a successful refresh.
                if (delegate != null)
                    delegate.loadForumCommunicationPosts(0, page_size);
            }

            @Override
            public void onLoadMore() {
                if (delegate != null)
                    delegate.loadForumCommunicationPosts(page_num, page_size);
            }
        });
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.autoRefresh();
    }

    /**
     * 设置head view
     */
    private void setHeadView() {
        viewPager = (ViewPager) headView.findViewById(R.id.viewPager);
        // The pager uses the activity's fragment manager and shares the fragments list, which
        // setHeadViewData fills later.
        pagerAdapter = new ReadChenFragmentPageerAdapter(activity.getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 设置广告
     */
    public void setHeadViewData(List<Advertisement> ads, boolean isError) {
        // The header is hidden on an error or a null list. Nothing in this class makes it visible
        // again.
        if (isError || ads == null) {
            headView.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < ads.size(); ++i) {
                Advertisement advertisement = ads.get(i);
                // Ads without an image are skipped and get no fragment.
                if (advertisement.getIMG() != null) {
                    fragments.add(PictureFragment.newInstance(advertisement.getID(), advertisement.getIMG(), 0, DensityUtil.dip2px(activity, 145.0F)));
                }
            }
            // If no ad had an image, the header is hidden instead of showing an empty pager.
            if (fragments.size() <= 0) {
                headView.setVisibility(View.GONE);
            } else {
                pagerAdapter.setFragments(fragments);
            }

        }
    }

    /**
     * size is the item count of the latest page and drives paging, while posts is what the adapter
     * displays. The indicator stops even on error. For example, a refresh with size 20 gives
     * page_num 1 with load-more on, and a later load-more with size 7 keeps page_num at 1 and
     * turns load-more off.
     */
    public void setDatas(List<Post> posts, int size, boolean isRefresh, boolean isError) {
        if (isRefresh) {
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
        if (!isError) {
            if (isRefresh)
                page_num = 0;
            if (size >= page_size) {
                ++page_num;
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }
            adapter.setData(posts);
        }
    }

    public View getView() {
        return view;
    }

    /**
     * The null checks guard both show and dismiss, although init always creates the dialog.
     */
    public void showLoadingDialog() {
        if (loadingDialog != null)
            loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
