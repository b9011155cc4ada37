/*
 * Feeds conversation records to a list view, one MsgItemView per row. Every row shares the
 * delegate given at construction, so row actions reach the caller. setDatas swaps in a new list
 * and refreshes, and getView reuses a row's MsgItemView kept in the view's tag.
 */
package com.pririvan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pririvan.delegate.view.MessageItemViewDelegate;
import com.pririvan.model.RcConversation;
import com.pririvan.view.item.MsgItemView;

import java.util.ArrayList;
import java.util.List;

public class ContactMessageAdapter extends BaseAdapter {

    private Context context;
    private MessageItemViewDelegate delegate;

    private List<RcConversation> conversations = new ArrayList<>();


    public ContactMessageAdapter(Context ctx, MessageItemViewDelegate d) {
        context = ctx;
        this.delegate = d;
    }

    public void setDatas(List<RcConversation> contactorsList) {
        // A null list is ignored, so the conversations already shown stay on screen.
        if (contactorsList != null) {
            conversations = contactorsList;
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return conversations.size();
    }

    /**
     * Items and ids are not exposed here; rows are reached only through getView.
     */
    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MsgItemView itemView = null;
        if (convertView == null) {
            itemView = new MsgItemView(context, delegate);
            convertView = itemView.getView();
            // The tag carries the MsgItemView, so a recycled row can be rebound without building a
            // new item.
            convertView.setTag(itemView);
        } else {
            itemView = (MsgItemView) convertView.getTag();
        }
        RcConversation model = conversations.get(position);

        itemView.setData(model);
        return convertView;
    }
}
