/*
 * Runs the detail screen for one forum post. The view, created after the model, requests the post
 * and its comment pages, and the activity forwards these, along with collecting, sharing and
 * commenting, to ForumPostDetailModel. Every result comes back to successData with a type code,
 * which keeps the current post and the page counter in step before passing the data to the view.
 * Images picked for a comment return from LoaderImgActivity through onActivityResult.
 */
package com.pririvan.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.pririvan.delegate.network.ForumPostDetailModelDelegate;
import com.pririvan.delegate.view.ForumPostDetailViewDelegate;
import com.pririvan.dialog.CollectSuccessTipDialog;
import com.pririvan.dialog.ShareSdkDialog;
import com.pririvan.doucument.ForumPostDetailModel;
import com.pririvan.model.Post;
import com.pririvan.tools.T;
import com.pririvan.view.ForumPostDetailView;

import java.util.Arrays;
import java.util.List;

/**
 * One post (extra post_id) with its paged comments, commenting, collecting and sharing.
 */
public class ForumPostDetailActivity extends BaseActivity implements ForumPostDetailViewDelegate, ForumPostDetailModelDelegate {

    /**
     * The number of comments per page, for both refresh and load more.
     */
    private static final int PAGE_SIZE = 15;
    // One more than the view shows, so it can tell that more replies exist.
    private static final int SUB_PAGE_SIZE = 4;

    private ForumPostDetailModel model;
    private ForumPostDetailView mView;
    private Post post;
    /**
     * Zero-based index of the last loaded comment page. Load more asks for page_num + 1, and only
     * a successful next page advances it; for example, after pages 0 and 1 the next request is
     * page 2.
     */
    private int page_num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view starts loading in its constructor, so the model must exist first.
        model = new ForumPostDetailModel();
        model.setDelegate(this);
        mView = new ForumPostDetailView(this, this);
        setContentView(mView.getView());
    }

    @Override
    public void vCollectClick(long id) {
        model.collect(id);
    }

    @Override
    public void vCancelCollect(long id) {
        model.cancelFavorites(id);
    }

    @Override
    public void vShareClick() {
        // Nothing is shared until the post has loaded. The share text is the data field parsed
        // from the post's JSON content.
        if (post != null) {
            ShareSdkDialog.showShare(this, "http://api.forum.example:31758/forum/getPost?post_id=" + post.getID(),
                    post.getTITLE(), JSON.parseObject(post.getCONTENT()).getString("data"), null);
        }
    }

    @Override
    public void vLoadPostDetail(long id) {
        model.getPost(id);
    }

    @Override
    public void vOnRefresh(long id, String comment_user) {
        // A refresh always asks for page 0 with kind 1, which successData treats as the first
        // page.
        model.getComment(id, 0, PAGE_SIZE, SUB_PAGE_SIZE, comment_user, 1);
    }

    @Override
    public void vOnLoadMore(long id, String comment_user) {
        // Kind 2 makes successData increment page_num, so a failed load leaves the counter as it
        // was and the same page is asked for again.
        model.getComment(id, page_num + 1, PAGE_SIZE, SUB_PAGE_SIZE, comment_user, 2);
    }

    /** Arguments in the view's order: target user, target id, type, content, images, parent id. */
    @Override
    public void vSendComment(String target_user_id, long target_id, int type, String content, List<String> images, long parent_id) {
        model.sendComment(target_user_id, target_id, type, content, images, parent_id);
    }

    /** 0 post, 1 first comment page, 2 next page, 3 comment sent, 4 collected. */
    @Override
    public void successData(Object object, int itemListType) {
        if (itemListType == 0) {
            // Kept for vShareClick, which needs the loaded post.
            post = (Post) object;
        } else if (itemListType == 1) {
            // A refresh resets the counter, so the next load more asks for page 1.
            page_num = 0;
        } else if (itemListType == 2) {
            page_num++;
        } else if (itemListType == 4) {
            // A collect success only updates the favourite state and shows a tip, and the return
            // skips showData.
            mView.changeLocalFavState(1);
            new CollectSuccessTipDialog(this).show();
            return;
        }
        mView.showData(object, itemListType);
    }

    @Override
    public void mCancelFav() {
        mView.changeLocalFavState(0);
        T.ShortToast("已取消收藏");
    }

    @Override
    public void mErrorComment(String error) {
        T.ShortToast(error);
    }

    @Override
    public void mSetContent(String content) {
        mView.setSendContent(content);
    }

    @Override
    public void errorData(String mErrorMsg) {
        // Resets the view's sending flag before the message is shown.
        mView.setIsSending(false);
        T.ShortToast(mErrorMsg);
    }

    @Override
    public void stopRefresh() {
        mView.dismissLoadingDialog();
        mView.stopRefresh();
    }

    @Override
    public void stopLoadMore() {
        mView.stopLoadMore();
    }

    @Override
    public void setPullLoadEnable(boolean bo) {
        mView.setPullLoadEnable(bo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only a result with code 1 whose activityClass is LoaderImgActivity. The number
        // of returned images also becomes the view's max count.
        if (resultCode == 1 && data != null && "LoaderImgActivity".equals(data.getStringExtra("activityClass"))) {
            String[] imgs = data.getStringArrayExtra("imgs");
            if (imgs != null) {
                mView.setKeyboardImgs(Arrays.asList(imgs));
                mView.setMaxCount(imgs.length);
            }
        }
    }
}
