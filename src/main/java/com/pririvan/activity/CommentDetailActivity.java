/*
 * Connects a CommentDetailView and a CommentDetailModel for one comment's reply thread. The view
 * asks for pages and sends replies, the activity calls the model, and the model's callbacks push
 * pages, errors and new replies back into the view. The last int of getSubComment marks the
 * request kind, and the view gets a type in showData and errorStop so it can finish the matching
 * refresh or load.
 */
package com.pririvan.activity;

import android.os.Bundle;

import com.pririvan.delegate.network.CommentDetailModelDelegate;
import com.pririvan.delegate.view.CommentDetailViewDelegate;
import com.pririvan.doucument.CommentDetailModel;
import com.pririvan.model.SubComment;
import com.pririvan.tools.StringUtils;
import com.pririvan.tools.T;
import com.pririvan.view.CommentDetailView;

import java.util.List;

/**
 * One comment with all its replies (extras from CommentViewHolder) and a reply box.
 */
public class CommentDetailActivity extends BaseActivity implements CommentDetailViewDelegate, CommentDetailModelDelegate {

    private CommentDetailModel model;
    private CommentDetailView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view requests the first page in its constructor, so the model must exist first.
        model = new CommentDetailModel();
        model.setDelegate(this);
        mView = new CommentDetailView(this, this);
        setContentView(mView.getView());
    }

    @Override
    public void vOnLoadMore(long postId, int page_num, int page_size, long commentId) {
        // The trailing 1 marks a load-more request.
        model.getSubComment(postId, page_num, page_size, commentId, 1);
    }

    @Override
    public void vOnRefresh(long postId, int page_num, int page_size, long commentId) {
        // The trailing 0 marks a refresh.
        model.getSubComment(postId, page_num, page_size, commentId, 0);
    }

    /** Arguments in the view's order: target user, target id, content, parent id, type. */
    @Override
    public void vSendComment(String target_user_id, long target_id, String content, long parent_id, int type) {
        // Empty content is rejected before any request is made.
        if (StringUtils.isEmpty(content)) {
            T.ShortToast("请添加文字");
        } else {
            // Reorders the view's arguments into the model's order: target user, target id, type,
            // content, parent id.
            model.forumComment(target_user_id, target_id, type, content, parent_id);
        }
    }

    @Override
    public void mAddSubComment() {
        // Called when the model reports a sent reply, so the view can add it to the thread.
        mView.addSubComment();
    }

    @Override
    public void mSuccessData(List<SubComment> mData, int type) {
        mView.showData(mData, type);
    }

    @Override
    public void mErrorMsg(String error, int type) {
        // Stops the refresh or load indicator for that type before showing the error.
        mView.errorStop(type);
        T.ShortToast(error);
    }
}
