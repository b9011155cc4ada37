/*
 * Backs the subscribe-notice list. It holds the current message list and binds each row by reusing
 * a SubscribeNoticeItemView kept in the row's tag. Every row it creates gets the same item
 * delegate given to the constructor.
 */
package com.pririvan.Notice.SubscribeNotice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pririvan.model.JMessage;

import java.util.ArrayList;
import java.util.List;

public class SubscribeNoticeAdapter extends BaseAdapter {

    private Context context;
    private SubscribeNoticeItemDelegate delegate;
    private List<JMessage> messages = new ArrayList<JMessage>();

    public SubscribeNoticeAdapter(Context context, SubscribeNoticeItemDelegate delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    /**
     * A null list is ignored, so the rows already shown stay. Otherwise the given list is kept by
     * reference and the list is redrawn.
     */
    public void setDatas(List<JMessage> msgs) {
        if (msgs != null) {
            messages = msgs;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        SubscribeNoticeItemView  itemView = null;
        if (view == null) {
            itemView = new SubscribeNoticeItemView (context, delegate);
            view = itemView.getView();
            // Keeping the item view as the row's tag lets a recycled row reuse its TextViews
            // instead of inflating the layout again.
            view.setTag(itemView);
        } else {
            itemView = (SubscribeNoticeItemView ) view.getTag();
        }
        // pos comes from getCount, so it always falls within the list set last.
        JMessage msg = messages.get(pos);
        itemView.setModel(msg);
        return view;
    }

}
