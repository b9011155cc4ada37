/*
 * Shows notices through ItemGroupDeclarationViewHolder rows and also acts as their click listener.
 * Each bind passes the notice and this adapter to the holder. A click sends the title, time and
 * content back here, and the adapter opens GroupNoticeDetailController with them as extras.
 */
package com.pririvan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pririvan.Group.GroupDeclarationList.ItemGroupDeclarationViewHolder;
import com.pririvan.Group.GroupNoticeDetail.GroupNoticeDetailController;
import com.pririvan.model.Notice;

import java.util.ArrayList;
import java.util.List;

public class GroupNoticeAdapter extends BaseAdapter implements ItemGroupDeclarationViewHolder.OnItemClickListener {

    private List<Notice> notices = new ArrayList<Notice>();

    private Activity activity;

    public GroupNoticeAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<Notice> notices) {
        this.notices = notices;
        // The caller's list is stored itself, so later changes to it show after the next
        // notifyDataSetChanged.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int i) {
        return notices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemGroupDeclarationViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ItemGroupDeclarationViewHolder(activity);
            view = viewHolder.getView();
        } else {
            // A recycled row must carry its holder as its tag, or this cast fails.
            viewHolder = (ItemGroupDeclarationViewHolder) view.getTag();
        }
        // The listener is handed over on every bind along with the notice shown in that row.
        viewHolder.setData(notices.get(i), this);
        return view;
    }

    @Override
    public void OnItemClickListener(String title, long time, String content) {
        Intent intent = new Intent(activity, GroupNoticeDetailController.class);
        intent.putExtra("title", title);
        // time goes in as a long extra, so the detail screen has to read it as a long.
        intent.putExtra("time", time);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }
}
