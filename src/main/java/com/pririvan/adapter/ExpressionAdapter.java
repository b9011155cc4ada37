/*
 * Renders each emoji name as a square-ish image cell, looking up the drawable id by name each time
 * a cell is bound.
 */
package com.pririvan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Emoji grid cells: each item is a drawable name (ee_1.., delete_expression).
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

    public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            // 40 dp converted to pixels; at density 2.0 that is 80 px, and size / 8 gives 10 px of
            // padding on each side.
            int size = (int) (40 * getContext().getResources().getDisplayMetrics().density);
            iv = new ImageView(getContext());
            iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            iv.setPadding(size / 8, size / 8, size / 8, size / 8);
        }
        // getIdentifier returns 0 for an unknown name, and resource 0 leaves the cell without an
        // image.
        iv.setImageResource(getContext().getResources().getIdentifier(getItem(position), "drawable",
                getContext().getPackageName()));
        return iv;
    }
}
