/*
 * Feeds an adapter-backed list with SearchResult rows. setData swaps in a new list together with a
 * number that every row's holder also receives, then asks attached views to redraw. getView
 * creates a QueryTaxViewHolder for a new row and, for a recycled row, reads the holder back from
 * the view's tag.
 */
package com.pririvan.Query.QueryTax;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pririvan.model.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class QueryTaxAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 before the first setData.
     */
    private List<SearchResult> list = new ArrayList<SearchResult>();

    private String number;

    private Activity activity;

    public QueryTaxAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(String number, List<SearchResult> list) {
        this.number = number;
        // The caller's list is stored by reference and must not be null, because getCount calls
        // size on it.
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
        // The position doubles as the id, so ids change whenever setData replaces the list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        QueryTaxViewHolder viewHolder;
        if (view == null) {
            viewHolder = new QueryTaxViewHolder(activity);
            view = viewHolder.getView();
        } else {
            viewHolder = (QueryTaxViewHolder) view.getTag();
        }
        // Every row receives the same number alongside its own SearchResult.
        viewHolder.setData(number, list.get(i));
        return view;
    }
}
