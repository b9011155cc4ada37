/*
 * List adapter for sub-comments. setData replaces the backing list and refreshes the list. getView
 * recycles rows through SubCommentViewHolder: it creates a holder for each new row and rebinds the
 * holder's data on every call.
 */
package com.pririvan.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pririvan.model.SubComment;
import com.pririvan.view.item.SubCommentViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SubCommentAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount works before setData is called.
     */
    private List<SubComment> list = new ArrayList<SubComment>();

    private Activity activity;

    public SubCommentAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<SubComment> list) {
        // The caller's list is kept, not copied. Later changes to it show only after another
        // notifyDataSetChanged.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow items across setData.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SubCommentViewHolder viewHolder;
        if (view == null) {
            viewHolder = new SubCommentViewHolder(activity);
            view = viewHolder.getView();
        } else {
            // A recycled row must carry its holder as the view tag.
            viewHolder = (SubCommentViewHolder) view.getTag();
        }
        viewHolder.setData(list.get(i));
        return view;
    }
}
