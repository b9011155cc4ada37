/*
 * Lists groups in a list view through GroupItemViewHolder rows. On every bind the row gets a fresh
 * click callback. That callback forwards the clicked group and the string from the row to the
 * JoinGroupListener, if one is set.
 */
package com.pririvan.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pririvan.Group.GroupList.GroupItemViewHolder;
import com.pririvan.model.Group;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends BaseAdapter {

    private List<Group> groupList = new ArrayList<Group>();
    private JoinGroupListener listener;

    private Activity activity;

    public GroupListAdapter(Activity activity) {
        this.activity = activity;

    }

    public void setData(List<Group> groups) {

        // The list is used as given without a null check, so callers must pass a non-null list
        // before the view next asks for a count.
        groupList = groups;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groupList.size();
    }

    @Override
    public Object getItem(int i) {
        return groupList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        GroupItemViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new GroupItemViewHolder(activity);
            view = viewHolder.getView();
        } else {
            viewHolder = (GroupItemViewHolder) view.getTag();
        }
        // A new callback is attached on every bind, so a recycled row reports the group now at its
        // position rather than the one it first showed.
        viewHolder.setData(groupList.get(i), i, new GroupItemViewHolder.OnItemClickListener() {
            @Override
            public void OnItemClickListener(Group group, String str) {
                // The listener is read at click time, not at bind time, so setting it later still
                // reaches rows already on screen.
                if (listener != null) {
                    listener.JoinGroup(group, str);
                }
            }
        });

        return view;
    }

    /**
     * 设置监听器
     * @param listeners JoinGroupListener属性
     */
    public void setJoinGroupListener(JoinGroupListener listeners) {
        listener = listeners;
    }

    /**
     * Callback through which a row's join action leaves the adapter, carrying the group and the
     * string from the row.
     */
    public interface JoinGroupListener {
        void JoinGroup(Group group, String str);
    }

}
