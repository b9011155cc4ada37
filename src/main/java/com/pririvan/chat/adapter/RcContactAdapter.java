/*
 * ArrayAdapter whose rows are RcContactorItem views. Each row's item is built once with the layout
 * res and the click delegate and kept in the view's tag. On every bind it gets the user, the user
 * before it and the position.
 */
package com.pririvan.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.pririvan.delegate.items.RcContactorItemDelegate;
import com.pririvan.model.User;
import com.pririvan.view.item.RcContactorItem;

import java.util.List;

/**
 * Contact rows; each row gets the previous user so it can show a letter header.
 */
public class RcContactAdapter extends ArrayAdapter<User> {
    private int res;
    private RcContactorItemDelegate delegate;

    public RcContactAdapter(Context context, int res, List<User> users, RcContactorItemDelegate delegate) {
        super(context, res, users);
        this.res = res;
        this.delegate = delegate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RcContactorItem item;
        if (convertView == null) {
            item = new RcContactorItem(getContext(), res, delegate);
            convertView = item.getView();
            // Stored so that a recycled convertView gives back its item instead of building a new
            // one.
            convertView.setTag(item);
        } else {
            item = (RcContactorItem) convertView.getTag();
        }
        // Row 0 gets null as the previous user. Later rows get the row above, for example row 3
        // gets item 2.
        item.setModel(getItem(position), position > 0 ? getItem(position - 1) : null, position);
        return convertView;
    }
}
