/*
 * Saves push messages in the JMessage table and reads them back a page at a time for a set of
 * msgid values. addJMessage inserts rows. setJMsgOp and removeJMessage address one row by its
 * autoincrement id, while getJmessages and clearAllJMessages work on whole msgid groups. Time and
 * order_sn are stored as text and parsed back to long when read.
 */
package com.pririvan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pririvan.model.JMessage;
import com.pririvan.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class JMessageDao {
	public static final String TABLE_NAME = "JMessage";
	
	public static final String JMSG_ID = "id";
	public static final String JMSG_MSG_ID = "msgid";
	public static final String JMSG_TITLE = "title";
	public static final String JMSG_CONTENT = "content";
	public static final String JMSG_TIME = "time";
	public static final String JMSG_ORDER_SN = "order_sn";
	public static final String JMSG_CHECKED_TYPE = "checked_type";
	public static final String JMSG_REASON = "reason";
	public static final String JMSG_OP = "op";
	
	private DbOpenHelper dbHelper;

	public JMessageDao(Context context){
		dbHelper = DbOpenHelper.getInstance(context);
	}	
	
	// 添加推送消息 
	public void addJMessage(JMessage jMsg){
		if(jMsg == null){
			return;
		}
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db.isOpen()){
			ContentValues values = new ContentValues();
			
			// Values carry no id, so replace adds a new row under a fresh autoincrement key
			// instead of overwriting one.
			values.put(JMSG_MSG_ID, jMsg.getMsgid());
			values.put(JMSG_TITLE, jMsg.getTitle());
			values.put(JMSG_CONTENT, jMsg.getContent());
			values.put(JMSG_TIME, String.valueOf(jMsg.getTime()));
			values.put(JMSG_OP, jMsg.getOp());
			values.put(JMSG_ORDER_SN, String.valueOf( jMsg.getOrder_sn()));
			values.put(JMSG_CHECKED_TYPE, jMsg.getCheckedType());
			String reason = jMsg.getReason();
			// Any reason that StringUtils.isEmpty reports as empty is stored as "".
			if(StringUtils.isEmpty(reason)){
				reason = "";
			}
			values.put(JMSG_REASON, reason);                   
			db.replace(TABLE_NAME, null, values);
		}
	}
	
	// 删除单条推送信息
	public void removeJMessage(int id){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db.isOpen()){
			// An id with no row deletes nothing.
			db.delete(TABLE_NAME, JMSG_ID + " = ?", new String[]{String.valueOf(id)});
		}
	}
	
	
	//设置单条JMessage的op属性
	public void setJMsgOp(int id, int op){
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db.isOpen()){
			ContentValues values = new ContentValues();
			values.put(JMSG_OP, op);
			// 按id修改
			db.update(TABLE_NAME, values, JMSG_ID+" = ? ", new String[]{String.valueOf(id)});                    
		}
		
	}
	
	// 按msgid分页查询，page为偏移量，pageSize为条数
	public List<JMessage> getJmessages(int[] msgIds,int page, int pageSize){                               
		
		List<JMessage> jMsgs = new ArrayList<JMessage>();
		
		// A null array gives an empty list without a query.
		if(msgIds == null ){
			return jMsgs;
		}
		
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if(db.isOpen()){
			// Builds a literal IN list from the ints; for example {3, 5} gives "( 3 , 5 ) ".
			String strArg = "( ";
			for(int i = 0; i < msgIds.length; i ++){
				strArg += String.valueOf(msgIds[i]);
				if(i < msgIds.length - 1){
					strArg += " , ";
				}
			}
			strArg += " ) ";
			// page is a row offset in SQLite's LIMIT offset, count: page 0 and pageSize 20 give
			// the newest 20 rows. time is TEXT, so the DESC order compares strings.
			String sql = " select * from JMessage where msgid in "+ strArg + " ORDER BY " + JMSG_TIME + " DESC " + " limit "+ String.valueOf(page) + " , "+ String.valueOf(pageSize);
			
			Cursor cursor = db.rawQuery(sql, null);
			
			while (cursor.moveToNext()) {
				JMessage jMessage = new JMessage();
				
				int id = cursor.getInt(cursor.getColumnIndex(JMSG_ID));
				int msgTypeId = cursor.getInt(cursor.getColumnIndex(JMSG_MSG_ID));
				String title = cursor.getString(cursor.getColumnIndex(JMSG_TITLE));
				String content = cursor.getString(cursor.getColumnIndex(JMSG_CONTENT));
				// Long.parseLong throws NumberFormatException on non-numeric text; addJMessage
				// writes both time and order_sn from String.valueOf.
				long time = Long.parseLong(cursor.getString(cursor.getColumnIndex(JMSG_TIME)));
				int op = cursor.getInt(cursor.getColumnIndex(JMSG_OP));
				long order_sn = Long.parseLong(cursor.getString(cursor.getColumnIndex(JMSG_ORDER_SN)));
				int checkTyped = cursor.getInt(cursor.getColumnIndex(JMSG_CHECKED_TYPE));
				String reason = cursor.getString(cursor.getColumnIndex(JMSG_REASON));
				
				jMessage.setId(id);
				jMessage.setMsgid(msgTypeId);
				jMessage.setTime(time);
				jMessage.setContent(content);
				jMessage.setOp(op);
				jMessage.setTitle(title);
				jMessage.setOrder_sn(order_sn);
				jMessage.setCheckedType(checkTyped);
				jMessage.setReason(reason);
				
				jMsgs.add(jMessage);
			}
			
			cursor.close();
		}
		
		return jMsgs;
	}
	
	// 清除该msgid的所有推送信息
	public void clearAllJMessages(int msgId){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db.isOpen()){
			// Removes each row with that msgid, whatever its op.
			db.delete(TABLE_NAME, JMSG_MSG_ID + " = ? ", new String[]{String.valueOf(msgId)});
		}
	}
	
	
}
