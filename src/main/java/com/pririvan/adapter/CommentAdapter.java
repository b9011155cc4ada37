/*
 * Adapts a list of Comment objects to a list view, building each row through a CommentViewHolder
 * and receiving that row's clicks back through this adapter as its delegate. A click stores the
 * row position in curPos and hands the comment to the reply listener. A later addComment call then
 * appends the new SubComment to that same comment, so the click must come before the add.
 */
package com.pririvan.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pririvan.delegate.view.CommentViewHolderDelegate;
import com.pririvan.model.Comment;
import com.pririvan.model.SubComment;
import com.pririvan.view.item.CommentViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter implements CommentViewHolderDelegate {

    private List<Comment> comments = new ArrayList<>();

    private Activity activity;

    /**
     * Holds only the holder of the row last bound by getView and is overwritten on every call.
     */
    private CommentViewHolder viewHolder;

    private OnReplyListener listener;

    /**
     * Position of the comment last clicked for reply. It starts at 0, so a SubComment added before
     * any click goes under the first comment.
     */
    private int curPos = 0;

    public CommentAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<Comment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void addComment(SubComment subComment) {
        // With no comments there is nothing for curPos to point at, so the reply is dropped
        // without a refresh.
        if (comments.size() != 0) {
            comments.get(curPos).getSubCommentList().add(subComment);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            // Only newly built rows get this adapter as their delegate; recycled rows keep the one
            // they were built with.
            viewHolder = new CommentViewHolder(activity);
            viewHolder.setDelegate(this);
            view = viewHolder.getView();
        } else {
            viewHolder = (CommentViewHolder) view.getTag();
        }

        viewHolder.setPosition(i);
        viewHolder.setData(comments.get(i));
        return view;
    }


    @Override
    public void clickPos(Comment comment, int pos) {
        curPos = pos;
        // The reply listener must already be set through setOnReplyListener before any row is
        // clicked.
        listener.OnReplyListener(comments.get(curPos), curPos);
    }

    public void setOnReplyListener(OnReplyListener btnListener) {
        listener = btnListener;
    }

    public interface OnReplyListener {
        void OnReplyListener(Comment Sources, int pos);
    }

}
