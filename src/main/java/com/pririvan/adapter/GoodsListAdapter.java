/*
 * Binds a list of Goods to GoodsitemViewHolder rows, reusing a row's holder when the list recycles
 * the row.
 */
package com.pririvan.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pririvan.model.Goods;
import com.pririvan.view.item.GoodsitemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 before the first setData.
     */
    private List<Goods> list = new ArrayList<Goods>();

    private Activity activity;

    public GoodsListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<Goods> list) {
        // The caller's list is kept itself, not copied, and a null list would make getCount throw.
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GoodsitemViewHolder viewHolder;
        if (view == null) {
            // Each holder gets half the screen width, for example 540 px on a screen 1080 px wide.
            viewHolder = new GoodsitemViewHolder(activity, activity.getResources().getDisplayMetrics().widthPixels / 2);
            view = viewHolder.getView();
        } else {
            // A recycled row must carry its holder as its tag, or this cast fails.
            viewHolder = (GoodsitemViewHolder) view.getTag();
        }
        viewHolder.setData(list.get(i));
        return view;
    }
}
