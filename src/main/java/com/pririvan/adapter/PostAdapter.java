/*
 * Binds posts to PostItemViewHolder rows, passing along a board id and a type that apply to every
 * row. The one-argument constructor leaves boardId at 0 and type at -1. Each bind pushes both
 * values to the holder before it shows the post.
 */
package com.pririvan.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pririvan.model.Post;
import com.pririvan.view.item.PostItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends BaseAdapter {

    private List<Post> posts = new ArrayList<Post>();

    private Activity activity;

    private int boardId = 0;

    private int type = -1;

    public PostAdapter(Activity activity) {
        this.activity = activity;
    }

    public PostAdapter(Activity activity, int boardId, int type) {
        this.activity = activity;
        this.boardId = boardId;
        this.type = type;
    }

    public void setData(List<Post> posts) {
        // The caller's list is kept itself, and a null list would make getCount throw.
        this.posts = posts;
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so visible rows keep the old type until they are bound
     * again.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public Object getItem(int i) {
        return posts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PostItemViewHolder viewHolder;
        if (view == null) {
            viewHolder = new PostItemViewHolder(activity);
            view = viewHolder.getView();
        } else {
            viewHolder = (PostItemViewHolder) view.getTag();
        }
        // Board id and type are pushed on every bind so a recycled holder picks up a type changed
        // by setType.
        viewHolder.setBoard_id(boardId);
        viewHolder.setType(type);
        viewHolder.showData(posts.get(i), type);
        return view;
    }
}
