/*
 * Acts as the presenter for the community forum tab. It creates ForumCommunicationView and
 * ForumCommunicationModel and registers itself as the delegate of both. Page requests from the
 * view go to the model, and model results go back to the view. Opening the view shows a loading
 * dialog and requests the ad header, and each of the three completion callbacks dismisses that
 * dialog.
 */
package com.pririvan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pririvan.delegate.network.ForumCommunicationModelDelegate;
import com.pririvan.delegate.view.ForumCommunicationViewDelegate;
import com.pririvan.doucument.ForumCommunicationModel;
import com.pririvan.model.Advertisement;
import com.pririvan.model.Post;
import com.pririvan.tools.T;
import com.pririvan.view.ForumCommunicationView;

import java.util.List;

public class ForumCommunicationFragment extends Fragment implements ForumCommunicationViewDelegate, ForumCommunicationModelDelegate {
    private ForumCommunicationView mView;
    private ForumCommunicationModel model;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        model = new ForumCommunicationModel();
        mView = new ForumCommunicationView(getActivity(), this);
        // The delegate is set before getAdTitle so the ad result has a receiver.
        model.setDelegate(this);
        mView.showLoadingDialog();
        model.getAdTitle();
        return mView.getView();
    }

    @Override
    public void onClickHeadIconEvent(String userId) {

    }

    @Override
    public void onClickPostItem(Post post) {

    }

    @Override
    public void loadForumCommunicationPosts(int index,int pageCount) {
        // The view owns the paging and supplies both the index and the page size.
        model.forumGetPostList(index,pageCount);
    }

    @Override
    public void onLoadCommunityPostsCompleted(List<Post> datas, boolean isRefresh, boolean isError, int pageSize) {
        mView.dismissLoadingDialog();
        mView.setDatas(datas,pageSize,isRefresh,isError);
    }

    @Override
    public void onLoadPostAdsCompleted(List<Advertisement> datas, boolean isError) {
        mView.dismissLoadingDialog();
        mView.setHeadViewData(datas,isError);
    }

    @Override
    public void onNetWorkComplete(boolean isError, String errorMsg) {
        mView.dismissLoadingDialog();
        // Only an error produces a toast; a successful completion just closes the dialog.
        if(isError){
            T.ShortToast(errorMsg);
        }
    }
}
