/*
 * Lists HSSearchGroupData names as black text rows built in code, with no layout file.
 */
package com.pririvan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririvan.model.HSSearchGroupData;

import java.util.ArrayList;
import java.util.List;

public class ListViewDialogAdapter extends BaseAdapter {

    private List<HSSearchGroupData> list = new ArrayList<HSSearchGroupData>();

    private Context context;

    public ListViewDialogAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HSSearchGroupData> list) {
        this.list = list;
        // The caller's list is kept itself, and a null list would make getCount throw.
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
        TextView tv = (TextView) view;
        // Padding and colour are set only when a new TextView is made; recycled rows keep them and
        // only get new text.
        if (tv == null) {
            // 12 dp converted to pixels; at density 3.0 that is 36 px, and the cast drops any
            // fraction.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            tv = new TextView(context);
            tv.setPadding(pad, pad, pad, pad);
            tv.setTextColor(Color.BLACK);
        }
        tv.setText(list.get(i).getName());
        return tv;
    }
}
