/*
 * Keeps a local copy of the friend list in the friend table, keyed by account id in fromid, the
 * primary key. addFriends swaps the whole table for a given list, updateFriend updates or inserts
 * one user, removeFriend deletes one, and getFriends reads all rows into a map keyed by fromid.
 * The name column is written from User.getHeader but read back through setNickName.
 */
package com.pririvan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pririvan.model.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendDao {
	public static final String TABLE_NAME = "friend";
	public static final String FRIEND_NAME = "name";
	public static final String FRIEND_ALIASE = "alise";
	public static final String FRIEND_HEADICON = "headicon";
	public static final String FRIEND_FROM = "fromid";
	
	private DbOpenHelper dbHelper;
	
	public FriendDao(Context context){
		dbHelper = DbOpenHelper.getInstance(context);
	}
	
	
	// 删除单个好友
    public void removeFriend(String from) {
    	 // A null id returns at once; an id with no row deletes nothing.
    	 if(from == null){
    		 return;
    	 }
    	 
    	 SQLiteDatabase db = dbHelper.getWritableDatabase();
    	 if(db.isOpen()){
    		 db.delete(TABLE_NAME,  FRIEND_FROM + " = ? ", new String[]{ from });
    	 }
    }
    
    // 修改单个好友
    public void updateFriend(User user){
    	 if(user == null){
    		 return;
    	 }
 
    	 // Read first to decide between update and insert.
    	 SQLiteDatabase db = dbHelper.getReadableDatabase();
    	 User tempUser = null;
    	 if(db.isOpen()){
    		 // tempUser is used only as a flag that a row with this account already exists.
    		 String from = user.getM_ACCOUNT();
    		 // 没有账号时不查询，按新好友处理
    		 if(from != null){
    			 String sql = "select * from "+TABLE_NAME+" where "+ FRIEND_FROM + " = ? ";
    			 Cursor cursor = db.rawQuery(sql , new String[]{ from } );
    			 if(cursor.moveToNext()){
    				 tempUser = new User();
    		
    				 String fromId = cursor.getString(cursor.getColumnIndex(FRIEND_FROM));
    				 String name = cursor.getString(cursor.getColumnIndex(FRIEND_NAME));
    				 String headIcon = cursor.getString(cursor.getColumnIndex(FRIEND_HEADICON));
    				 String alias = cursor.getString(cursor.getColumnIndex(FRIEND_ALIASE));
    			 
    				 tempUser.setM_ACCOUNT(fromId);
    				 tempUser.setNickName(name);
    				 tempUser.setHeadIcon(headIcon);
    				 tempUser.setAlias(alias);
    			 }
    			 cursor.close();
    		 }
    	 }
    	 
    	 db = dbHelper.getWritableDatabase();
    	 if(db.isOpen()){
    		 ContentValues values = new ContentValues();
    		 String from = user.getM_ACCOUNT();
    		 // The name column takes getHeader, not getNickName, and may be null; null head icon
    		 // and alias become "".
    		 String nickName = user.getHeader();
    		 values.put(FRIEND_NAME,nickName);  
  
    		 String headIcon = user.getHeadIcon();
    		 if(headIcon == null){
    			 headIcon = "";
    		 }
    		 values.put(FRIEND_HEADICON,headIcon);
    		 String alias = user.getAlias();
    		 if(alias == null){
    			 alias = "";
    		 }
    		 values.put(FRIEND_ALIASE,alias);
  
    		 // An existing row is updated without touching fromid; otherwise fromid is added to
    		 // values and replace inserts the row.
    		 if(tempUser != null){
    			 db.update(TABLE_NAME, values, FRIEND_FROM + " = ? ", new String[]{ from });
    		 }else{
        		 values.put(FRIEND_FROM, from);
    			 db.replace(TABLE_NAME, null, values);
    		 }
    	 }
    }
    
    
    
	// 添加好友表的数据
	public void addFriends(List<User> users){
		// A null list leaves the table as it is; an empty list clears it and adds nothing.
		if(users == null){
			return ;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db.isOpen()){
			// 先清除好友表的数据
			db.delete(TABLE_NAME, null, null);
			// 再新增
			for(User user : users){
				// replace works on the fromid primary key, so when the list holds one account
				// twice, the later entry's values are the ones stored.
				ContentValues values = new ContentValues();
		 
				String from = user.getM_ACCOUNT();
				String nickName = user.getHeader();
				values.put(FRIEND_NAME,nickName);
		 
				String headIcon = user.getHeadIcon();
				if(headIcon == null){
					headIcon = "";
				}
				values.put(FRIEND_HEADICON, headIcon);
				
				values.put(FRIEND_FROM, from);
				
				String alias = user.getAlias();
				if(alias == null){
					alias = "";
				}
				values.put(FRIEND_ALIASE, alias);
				 
			    db.replace(TABLE_NAME, null, values);
			}
		}
		
	}
	 
	// 获取好友表的数据
	 public Map<String,User> getFriends() {   

		 Map<String,User> friends = new HashMap<>();

		 SQLiteDatabase db = dbHelper.getReadableDatabase();
		 if (db.isOpen()) {
			 String sql = " select * from " + TABLE_NAME;
			 Cursor cursor = db.rawQuery(sql, null);
			 while(cursor.moveToNext()){
				 User user = new User();                      
				 String fromId = cursor.getString(cursor.getColumnIndex(FRIEND_FROM));
				 String name = cursor.getString(cursor.getColumnIndex(FRIEND_NAME));
				 String headIcon = cursor.getString(cursor.getColumnIndex(FRIEND_HEADICON));
				 String alias = cursor.getString(cursor.getColumnIndex(FRIEND_ALIASE));
				    
				 user.setM_ACCOUNT(fromId);
				 user.setNickName(name);
				 user.setHeadIcon(headIcon);
				 user.setAlias(alias);
				
				 // Keyed by fromid; an empty table, or a database that is not open, gives an empty
				 // map.
				 friends.put(fromId, user);
			 }
			 cursor.close();
		 }
		return friends;
	}
}
