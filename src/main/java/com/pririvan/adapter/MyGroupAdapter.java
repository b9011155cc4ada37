/*
 * Shows the user's groups in a list view. Each row is an ItemGroupMyGroupViewHolder built with the
 * adapter's current delegate and rebound to the group at its position. Recycled rows are read back
 * from the view's tag.
 */
package com.pririvan.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pririvan.Group.GroupMyGroup.ItemGroupMyGroupDelegate;
import com.pririvan.Group.GroupMyGroup.ItemGroupMyGroupViewHolder;
import com.pririvan.model.Group;

import java.util.ArrayList;
import java.util.List;

public class MyGroupAdapter extends BaseAdapter {

   private List<Group> gropList =new ArrayList<Group>();
   private Activity activity;
   private ItemGroupMyGroupDelegate delegate;

   public MyGroupAdapter(Activity activity) {
      this.activity = activity;

   }

   public void setData(List<Group> groups) {

      // The list is used as given, so it must be non-null before the view asks for a count.
      gropList = groups;

      notifyDataSetChanged();
   }

   /**
    * Only rows created after this call receive the new delegate, so it should be set before the
    * list first draws.
    */
   public void setDelegate(ItemGroupMyGroupDelegate de) {
      delegate = de;
   }

   @Override
   public int getCount() {
      return gropList.size();
   }

   @Override
   public Object getItem(int i) {
      return gropList.get(i);
   }

   @Override
   public long getItemId(int i) {
      return i;
   }

   @Override
   public View getView(int i, View view, ViewGroup viewGroup) {
      ItemGroupMyGroupViewHolder viewHolder = null;
      if (view == null) {
         // The delegate is fixed when the holder is created; rebinding passes only the group.
         viewHolder = new ItemGroupMyGroupViewHolder(activity,delegate);
         view = viewHolder.getView();
      } else {
         viewHolder = (ItemGroupMyGroupViewHolder) view.getTag();
      }
      viewHolder.setData(gropList.get(i));

      return view;
   }
}
