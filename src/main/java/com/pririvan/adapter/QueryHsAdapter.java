/*
 * Binds HSSearchDataList entries to ItemQueryHsViewHolder rows, reusing the holder stored on a
 * recycled row.
 */
package com.pririvan.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pririvan.Query.QueryHS.ItemQueryHsViewHolder;
import com.pririvan.model.HSSearchDataList;

import java.util.ArrayList;
import java.util.List;

public class QueryHsAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 before the first setData.
     */
    private List<HSSearchDataList> list = new ArrayList<HSSearchDataList>();

    private Activity activity;

    public QueryHsAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<HSSearchDataList> list) {
        // The caller's list is stored itself, and a null list would make getCount throw.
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
        ItemQueryHsViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ItemQueryHsViewHolder(activity);
            view = viewHolder.getView();
        } else {
            // A recycled row must carry its ItemQueryHsViewHolder as its tag, or this cast fails.
            viewHolder = (ItemQueryHsViewHolder) view.getTag();
        }
        viewHolder.setData(list.get(i));
        return view;
    }
}
