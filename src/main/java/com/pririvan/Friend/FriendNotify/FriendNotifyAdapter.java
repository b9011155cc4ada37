/*
 * Supplies the rows of the friend-notification list. It holds the current list of applied messages
 * and builds or reuses one FriendNotifyItemView per row, binding each message to it. The item
 * delegate must be set before the first row is built, because it is passed into each new row view.
 */
package com.pririvan.Friend.FriendNotify;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pririvan.model.AppliedMessage;

import java.util.ArrayList;
import java.util.List;

public class FriendNotifyAdapter extends BaseAdapter{

    /**
     * Starts empty, so getCount returns 0 until setDatas supplies a list.
     */
    private List<AppliedMessage> messages = new ArrayList<AppliedMessage>();

    private Context context;

    public FriendNotifyItemDelegate delegate_src;


    public FriendNotifyAdapter(Context context){
        this.context = context;
    }

    /**
     * A null list is ignored and the previous rows stay; otherwise the adapter keeps a reference
     * to the caller's list, not a copy.
     */
    public void setDatas(List<AppliedMessage> messages){
        if(messages != null){
            this.messages = messages;
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        FriendNotifyItemView itemView;
        // On first use a row view is created and its FriendNotifyItemView is stored as the tag.
        // Recycled views reuse that tag, so only the bound message changes.
        if(view == null){
            itemView = new FriendNotifyItemView(context,delegate_src);
            view = itemView.getView();
            view.setTag(itemView);
        }else{
            itemView =(FriendNotifyItemView)view.getTag();
        }
        final AppliedMessage message = messages.get(pos);
        itemView.setModel(message);
        return view;
    }
}
