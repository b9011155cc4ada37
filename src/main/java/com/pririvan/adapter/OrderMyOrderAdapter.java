/*
 * Binds a list of Order entries to OrderMyOrderItemView rows, reusing the holder stored on a
 * recycled row.
 */
package com.pririvan.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pririvan.Order.OrderMyOrder.OrderMyOrderItemView;
import com.pririvan.model.Order;

import java.util.ArrayList;
import java.util.List;

public class OrderMyOrderAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 until setData is called.
     */
    private List<Order> list = new ArrayList<Order>();

    private Activity activity;

    public OrderMyOrderAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<Order> list) {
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
        OrderMyOrderItemView viewHolder;
        if (view == null) {
            viewHolder = new OrderMyOrderItemView(activity);
            view = viewHolder.getView();
        } else {
            // A recycled row must carry its OrderMyOrderItemView as its tag, or this cast fails.
            viewHolder = (OrderMyOrderItemView) view.getTag();
        }
        viewHolder.setData(list.get(i));
        return view;
    }
}
