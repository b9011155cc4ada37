/*
 * Shows user search results in a list view. Each row is a FriendSearchItem built with the current
 * delegate and given the User together with its position. Rows are reused through the view's tag,
 * so scrolling rebinds existing items instead of creating new ones.
 */
package com.pririvan.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pririvan.Friend.FriendSearch.FriendSearchItem;
import com.pririvan.Friend.FriendSearch.FriendSearchItemDelegate;
import com.pririvan.model.User;

import java.util.ArrayList;
import java.util.List;

public class FriendSearchAdapter extends BaseAdapter {

    private List<User> users = new ArrayList<>();
    private Activity activity;
    private FriendSearchItemDelegate delegate;

    public FriendSearchAdapter(Activity act, FriendSearchItemDelegate del) {
        activity = act;
        delegate = del;
    }

    public void setDatas(List<User> us) {
        // A null list is ignored, so the previous results remain visible.
        if (us != null) {
            users = us;
            notifyDataSetChanged();
        }
    }

    /**
     * This affects only rows created after the call; existing FriendSearchItems keep the delegate
     * they were built with.
     */
    public void setDelegate(FriendSearchItemDelegate item) {
        this.delegate = item;
    }

    public int getCount() {
        return users.size();
    }

    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    public View getView(int pos, View convertView, ViewGroup parent) {
        FriendSearchItem itemView = null;
        if (convertView == null) {
            itemView = new FriendSearchItem(activity, delegate);
            convertView = itemView.getView();
            convertView.setTag(itemView);
        } else {
            itemView = (FriendSearchItem) convertView.getTag();
        }
        User user = users.get(pos);
        // The position is handed to the item along with the user it shows.
        itemView.setModel(user, pos);
        return convertView;
    }
}
