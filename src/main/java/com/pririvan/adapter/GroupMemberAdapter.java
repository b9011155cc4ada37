/*
 * Lists group members and, in selection mode, tracks which ones the user has ticked. Two parallel
 * lists hold the chosen member ids and accounts in the same order, and getMembers zips them into a
 * JSON array of GroupMember objects. Each row's delegate either opens the member's profile screen
 * or adds or removes a selection, then reports the new count. Turning selection mode off clears
 * everything chosen.
 */
package com.pririvan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.pririvan.Group.GroupMembers.GroupMemberViewHolder;
import com.pririvan.Group.GroupMembers.GroupMemberViewHolderDelegate;
import com.pririvan.activity.UserDataActivity;
import com.pririvan.model.GroupMember;
import com.pririvan.model.User;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {
   private List<User> userList = new ArrayList<>();

   private Activity activity;

   /**
    * Passed to every row on bind; false is the starting state, and setMode switches it and
    * refreshes all rows.
    */
   private boolean mode = false;

   public UpDateTextViewListener listener;
   /**
    * Ids of chosen members; the entry at index i pairs with the account at index i in acounts.
    */
   private List<String> ids=new ArrayList<>();
   private List<String> acounts=new ArrayList<>();

   public GroupMemberAdapter(Activity activity){
      this.activity=activity;
   }

   public void setData(List<User> users){
      if (users!=null) {

         userList = users;

         notifyDataSetChanged();
      }
   }

   public void setClear(){
      ids.clear();
      acounts.clear();
   }

   /**
    * Pairs each id with the account at the same index. For example, ids [a, b] and acounts [x, y]
    * give the members (a, x) and (b, y). Empty lists give an empty JSON array.
    */
   public String getMembers(){
      JSONArray jsonArray=new JSONArray();
      for (int i=0;i<ids.size();i++){
         GroupMember groupMember=new GroupMember();
         groupMember.setUser_id(ids.get(i));
         groupMember.setM_account(acounts.get(i));
         jsonArray.add(groupMember);
      }
      return jsonArray.toJSONString();
   }

   @Override
   public int getCount() {
      return userList.size();
   }

   @Override
   public Object getItem(int i) {
      return userList.get(i);
   }

   @Override
   public long getItemId(int i) {
      return i;
   }

   @Override
   public View getView(int i, View convertView, ViewGroup viewGroup) {
       GroupMemberViewHolder viewHolder = null;
       if (convertView == null) {
          viewHolder = new GroupMemberViewHolder(activity);
          convertView = viewHolder.getView();
       } else {
          viewHolder= (GroupMemberViewHolder) convertView.getTag();
       }

       viewHolder.setData(userList.get(i));

       // A row's chosen state is looked up in ids on every bind, so a recycled row shows the
       // selection of the member it now holds.
       viewHolder.setMode(mode, ids.contains(userList.get(i).getHS_MEMBER_ID()), new GroupMemberViewHolderDelegate() {
          @Override
          public void clickEvent(String HS_MEMBER_ID) {
             Intent intent=new Intent(activity, UserDataActivity.class);
             intent.putExtra("target_user_id", HS_MEMBER_ID);
             // Opened for a result with request code 1, so the calling activity's result handler
             // receives that code.
             activity.startActivityForResult(intent, 1);
          }

          @Override
          public void Choose(String member_id, String M_ACCOUNT) {
             // Both lists grow together, which keeps the indexes that getMembers pairs in step.
             ids.add(member_id);
             acounts.add(M_ACCOUNT);
             // The count listener must already be set through setChangeText before any row is
             // chosen or cancelled.
             listener.upDateTextView(ids.size());
          }

          @Override
          public void ChooseCancel(String member_id, String M_ACCOUNT) {
             // remove(Object) drops the first equal entry from each list separately, matching by
             // value and not by index.
             ids.remove(member_id);
             acounts.remove(M_ACCOUNT);
             listener.upDateTextView(ids.size());
          }
       });
       return convertView;
   }

   public void setMode(boolean Mode){
      mode=Mode;
      // Leaving selection mode drops the chosen members, so they do not carry over into the next
      // selection.
      if (!mode){
         setClear();
      }
      notifyDataSetChanged();
   }

   public void setChangeText(UpDateTextViewListener Listener){
      // A null listener is ignored and the previous one is kept.
      if (Listener!=null) {
         listener = Listener;
      }
   }

   public interface UpDateTextViewListener{
       public void upDateTextView(int count);
   }
}
