/*
 * Acts as the presenter for the forum demand tab and tracks paging itself. A refresh or a type
 * change resets page_num to 0 and requests mode 1, while load-more reuses the current page_num
 * with mode 2. page_num advances only when the model calls setPullLoadEnable(true). Results reach
 * the view through showData, and errorData stops the indicator matching the mode before toasting
 * any message.
 */
package com.pririvan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pririvan.delegate.network.ForumDemandDelegate;
import com.pririvan.delegate.view.ForumDemandViewDelegate;
import com.pririvan.doucument.ForumDemandModel;
import com.pririvan.tools.T;
import com.pririvan.view.ForumDemandView;

/**
 * 论坛需求
 */
public class ForumDemandFragment extends Fragment implements ForumDemandDelegate, ForumDemandViewDelegate {
    private ForumDemandView mView;
    private ForumDemandModel model;
    /**
     * page_num is the index of the next page to request, starting at 0, and page_size sets 15
     * posts per request.
     */
    private int page_num = 0;
    private int page_size = 15;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        model=new ForumDemandModel();
        model.setDelegate(this);
        mView =new ForumDemandView(getActivity(),this);
        return mView.getView();
    }

    @Override
    public void vOnRefresh(int type_id) {
        page_num=0;
        // The last argument is the mode: 1 for a refresh and 2 for a load-more, the same values
        // errorData checks as refreshtype.
        model.forumGetPostList(type_id,page_num, page_size,1);
    }

    @Override
    public void vOnLoadMore(int type_id) {
        model.forumGetPostList(type_id,page_num, page_size,2);
    }

    @Override
    public void vGetGoods() {
        model.getRecommandProducts(0,6);
    }

    @Override
    public void vPostsByType(int type_id) {
        page_num=0;
        model.forumGetPostList(type_id,page_num, page_size, 1);
    }

    @Override
    public void successData(Object data, int direction) {
    mView.showData(data, direction);

    }

    @Override
    public void errorData(String errorMsg, int refreshtype) {
        // A mode other than 1 or 2 stops neither indicator, and a null message shows no toast.
        if(refreshtype==1){
            mView.stopRefresh();
        }else if(refreshtype==2){
            mView.stopLoadMore();
        }
        if(errorMsg!=null){
            T.ShortToast(errorMsg);

        }

    }

    @Override
    public void stopRefresh() {
        mView.stopRefresh();
    }

    @Override
    public void setPullLoadEnable(boolean state) {
        // Example: after a refresh loads page 0 and the model enables load-more, page_num becomes
        // 1, so the next vOnLoadMore asks for page 1. Passing false leaves page_num unchanged.
        if(state){
            page_num ++;
        }
        mView.setPullLoadEnable(state);
    }

    @Override
    public void stopLoadMore() {
        mView.stopLoadMore();
    }
}
