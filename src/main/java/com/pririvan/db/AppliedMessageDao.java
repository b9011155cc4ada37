/*
 * Stores friend and group application messages in the FriendMessage SQLite table and reads them
 * back as AppliedMessage objects, using the helper that DbOpenHelper shares across the data
 * classes. addedMessage writes a message in one of two ways. A message with a nonzero op is
 * written straight in. A pending message (op 0) first looks for an existing pending row of the
 * same msgType and overwrites it, so repeated pending requests from one source keep one row. Later
 * calls change op and refresh the time, and getmessage and getmessages read rows back filtered by
 * op.
 */
package com.pririvan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pririvan.model.AppliedMessage;
import com.pririvan.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AppliedMessageDao {
	/**
	 * Also used by DbOpenHelper's CREATE statement, so these column constants must stay in step
	 * with that schema.
	 */
	public static final String TABLE_NAME = "FriendMessage";
	
	public static final String ID = "id";
	public static final String HEADICON = "headicon";
	public static final String NICKNAME = "nickname";
	public static final String FROMID = "fromid";  // 消息来源ID
	public static final String DESC = "desc";    // 验证消息
	public static final String TIEM = "time";
	public static final String OP = "op"; // 0:待确认
	 
	public static final String MSGTYPE = "msgType"; // 消息类型
	public static final String APPLIER = "applier"; // 申请人
	public static final String APPLIERNICKNAME = "applierName"; // 申请人昵称
	public static final String REASON = "reason"; // 理由
	
	/**
	 * Comes from the DbOpenHelper singleton, so this object and the other data classes share one
	 * helper.
	 */
	private DbOpenHelper dbHelper;
	
	public AppliedMessageDao(Context context){
		dbHelper = DbOpenHelper.getInstance(context);
	}
	
	/**
	 * 添加申请消息
	 */
	public void addedMessage(AppliedMessage message){
		 if(message == null){
			 return;
		 }
		 
		 // A non-pending message skips the duplicate lookup; values carry no id, so replace adds a
		 // new row under the autoincrement key.
		 if(message.getOp() != 0){ // 不是请求之外.主要用于界面显示同意和拒绝的状态
			 SQLiteDatabase db = dbHelper.getWritableDatabase();
			 if (db.isOpen()) {
					// 申请消息已同意或拒绝
					ContentValues values = new ContentValues();
					String headIcon = message.getHeadIcon();
					String nickName = message.getNickName();
					String fromid = message.getFromId();
					String desc = message.getDesc();
					String applierNick = message.getApplierNick();
					String applier = message.getApplier();
					String reason = message.getReason();
					long time = message.getTime();
					int op = message.getOp();
					int msgType = message.getMsgType();
					// Any value that StringUtils.isEmpty reports as empty is stored as "", so
					// these text columns get "" rather than the raw value.
					if(StringUtils.isEmpty(headIcon)){
						headIcon = "";
					}
					if(StringUtils.isEmpty(nickName)){
						nickName = "";
					}
					if(StringUtils.isEmpty(fromid)){
						fromid = "";
					}
					if(StringUtils.isEmpty(desc)){
						desc = "";
					}
					if(StringUtils.isEmpty(applierNick)){
						applierNick = "";
					}
					if(StringUtils.isEmpty(applier)){
						applier = "";
					}
					if(StringUtils.isEmpty(reason)){
						reason = "";
					}
					values.put(HEADICON, headIcon);
					values.put(NICKNAME, nickName);
					values.put(DESC, desc);
					// Time is stored as decimal text; the read methods parse it back with
					// Long.parseLong, and ORDER BY on this TEXT column compares strings.
					values.put(TIEM, String.valueOf(time));
					values.put(APPLIER, applier);
					values.put(APPLIERNICKNAME, applierNick);
					values.put(MSGTYPE, msgType);
					values.put(OP, op);
					values.put(FROMID, fromid);
					values.put(REASON, reason);
					
					db.replace(TABLE_NAME, null, values);
			 }
			 
		 }else{
			 SQLiteDatabase db = dbHelper.getReadableDatabase();
			 // id stays 0 when the database is not open, when arg is null or when no pending row
			 // matches; SQLite autoincrement ids start at 1, so 0 means insert.
			 int id = 0;
			 if (db.isOpen()) {
				 String sql = "";
				 String arg;
				 // msgType 1 matches on fromid; every other type matches on applier.
				 if(message.getMsgType() == 1){
					// msgType is an int written into the SQL text, and only the match value is
					// bound. For example, msgType 1 with fromid "a" finds pending type-1 rows from
					// "a".
					sql = " select * from FriendMessage where fromid"+ " = ? and " + MSGTYPE + " = "+ message.getMsgType() + " and "+ OP +"  = 0 " ;
					arg = message.getFromId();
				 }else{
					sql = " select * from FriendMessage where applier"+ " = ? and " + MSGTYPE + " = "+ message.getMsgType() + " and "+ OP +"  = 0 " ;
					arg = message.getApplier();
				 }
					
				 // 没有匹配值时不查询，按新消息处理
				 if (arg != null) {
					Cursor cursor = db.rawQuery(sql, new String[] { arg });
					// Only the first matching row is taken; any further pending duplicates are
					// left as they are.
					if (cursor.moveToNext()) {
						id = cursor.getInt(cursor.getColumnIndex(ID));
					}
					cursor.close();
				 }
			 }
			 
			 ContentValues values = new ContentValues();
			 String headIcon = message.getHeadIcon();
			 String nickName = message.getNickName();
			 String fromid = message.getFromId();
			 String desc = message.getDesc();
			 String applierNick = message.getApplierNick();
			 String applier = message.getApplier();
			 String reason = message.getReason();
			 long time = message.getTime();
			 int op = message.getOp();
			 int msgType = message.getMsgType();
			 
			 if(StringUtils.isEmpty(headIcon)){
				 headIcon = "";
			 }
			 if(StringUtils.isEmpty(nickName)){
				 nickName = "";
			 }
			 if(StringUtils.isEmpty(fromid)){
				 fromid = "";
			 }
			 if(StringUtils.isEmpty(desc)){
				 desc = "";
			 }
			 if(StringUtils.isEmpty(applierNick)){
				 applierNick = "";
			 }
			 if(StringUtils.isEmpty(applier)){
				 applier = "";
			 }
			 if(StringUtils.isEmpty(reason)){
				 reason = "";
			 }
			 values.put(HEADICON, headIcon);
			 values.put(NICKNAME, nickName);
			 values.put(DESC, desc);
			 values.put(TIEM, String.valueOf(time));
			 values.put(APPLIER, applier);
			 values.put(APPLIERNICKNAME, applierNick);
			 values.put(MSGTYPE, msgType);
			 values.put(OP, op);
			 values.put(FROMID, fromid);
			 values.put(REASON, reason);
			 
			 // On a match, update rewrites that pending row in place, including op and time, so
			 // its id is kept; otherwise a new row is added.
			 if(id == 0){
				 db.replace(TABLE_NAME, null, values);
			 }else{
				 db.update(TABLE_NAME, values, ID + " = ? ", new String[] { String.valueOf(id) });
			 }
		 }
		 
		
		
	}
	
	// 更新申请消息
	public void updateMessage(int id, int op, String desc){ 
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			 ContentValues values = new ContentValues();                                     
			 values.put(OP, op);                               
			 // An empty desc leaves the stored verification text unchanged; time is reset to the
			 // current milliseconds either way.
			 if(!StringUtils.isEmpty(desc)){
				 values.put(DESC, desc);
			 }
			 values.put(TIEM, String.valueOf(System.currentTimeMillis()));
			 // 按照id修改
			 db.update(TABLE_NAME, values, ID + " = ? ", new String[] { String.valueOf(id) });
		}
	}
	// 按申请人更新消息状态
	public void updateMessageByUserName(String userName, int op){ 
		
		// An empty name changes nothing. Otherwise each row whose applier equals userName gets the
		// new op and time, whatever its msgType.
		if(StringUtils.isEmpty(userName)){
			return;
		}
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			 ContentValues values = new ContentValues();                                     
			 values.put(OP, op);                               
			
			 values.put(TIEM, String.valueOf(System.currentTimeMillis()));
			 // 按照申请人修改
			 db.update(TABLE_NAME, values, APPLIER + " = ? ", new String[] { userName });
		}
	}
	
	// 清除指定类型的所有消息
	public void clearAllMessages(int cahtType){

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Removes each row of that msgType whatever its op.
			db.delete(TABLE_NAME, MSGTYPE + " = ? ", new String[] {String.valueOf(cahtType)});
		}
			
	}
	
	// 获取已同意的消息
	public AppliedMessage getmessage(String fromId, int msgType){    
		// An empty id gives null without a query.
		if(StringUtils.isEmpty(fromId)){//不合法
			return null;
		}
		
		AppliedMessage msg = null;
		// Only op 1 rows of that msgType match. If several do, the first the cursor returns is
		// used; if none do, msg stays null.
		String sql = " select * from FriendMessage where "+ MSGTYPE + " = "+ String.valueOf(msgType) +" and "+ OP + " = 1 "+ " and " + FROMID + " = ? ";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(sql, new String[] { fromId });
			if (cursor.moveToNext()) {
				msg = new AppliedMessage();
				int id = cursor.getInt(cursor.getColumnIndex(ID));
				String headicon = cursor.getString(cursor.getColumnIndex(HEADICON));
				String nickname = cursor.getString(cursor.getColumnIndex(NICKNAME));
				String fromid = cursor.getString(cursor.getColumnIndex(FROMID));
				String desc = cursor.getString(cursor.getColumnIndex(DESC));
				// Long.parseLong throws NumberFormatException if the stored time text is not a
				// number; addedMessage writes it from a long.
				long time = Long.parseLong(cursor.getString(cursor.getColumnIndex(TIEM)));
				int op = cursor.getInt(cursor.getColumnIndex(OP));
				int mgType = cursor.getInt(cursor.getColumnIndex(MSGTYPE));
				String applier = cursor.getString(cursor.getColumnIndex(APPLIER));
				String applierName = cursor.getString(cursor.getColumnIndex(APPLIERNICKNAME));
				String reason = cursor.getString(cursor.getColumnIndex(REASON));
 
				 msg.setId(id);
				 msg.setHeadIcon(headicon);
				 msg.setNickName(nickname);
				 msg.setFromId(fromid);
				 msg.setDesc(desc);
				 msg.setApplier(applier);
				 msg.setTime(time);
				 msg.setOp(op);
				 msg.setMsgType(mgType);
				 msg.setApplierNick(applierName);
				 msg.setReason(reason);
			 }
			 cursor.close();
		 }
		return msg;
	}
	
	
	// 分页获取未同意的消息
	public List<AppliedMessage> getmessages(  int chatType, int page , int pageSize){                         
		
		 List<AppliedMessage> foundmessages = new ArrayList<AppliedMessage>();                                                    
		 SQLiteDatabase db = dbHelper.getReadableDatabase();
		 if (db.isOpen()) {
			 // In SQLite, LIMIT a, b means skip a rows and return b, so page is a row offset: page
			 // 20 and pageSize 10 give rows 21 to 30. The op != 1 filter keeps pending rows and
			 // any other nonzero op.
			 String sql = " select * from FriendMessage where "+ MSGTYPE + " = "+ String.valueOf(chatType) +" and "+ OP + " != 1 "+ " ORDER BY " + TIEM + " DESC "+ " limit "+ String.valueOf(page) + " , "+ String.valueOf(pageSize);
			 Cursor cursor = db.rawQuery(sql, null);
			 while (cursor.moveToNext()) {
				 AppliedMessage msg = new AppliedMessage();
				 int id = cursor.getInt(cursor.getColumnIndex(ID));
				 String headicon = cursor.getString(cursor.getColumnIndex(HEADICON));
				 String nickname = cursor.getString(cursor.getColumnIndex(NICKNAME));
				 String desc = cursor.getString(cursor.getColumnIndex(DESC));
				 long time = Long.parseLong(cursor.getString(cursor.getColumnIndex(TIEM)));
				 int op = cursor.getInt(cursor.getColumnIndex(OP));
				 int mgType = cursor.getInt(cursor.getColumnIndex(MSGTYPE));
				 String applier = cursor.getString(cursor.getColumnIndex(APPLIER));
				 String applierName = cursor.getString(cursor.getColumnIndex(APPLIERNICKNAME));
				 String fromid = cursor.getString(cursor.getColumnIndex(FROMID));
				 String reason = cursor.getString(cursor.getColumnIndex(REASON));
	 
				 msg.setId(id);
				 msg.setHeadIcon(headicon);
				 msg.setNickName(nickname);
				 msg.setDesc(desc);
				 msg.setApplier(applier);
				 msg.setTime(time);
				 msg.setOp(op);
				 msg.setMsgType(mgType);
				 msg.setApplierNick(applierName);
				 msg.setFromId(fromid);
				 msg.setReason(reason);
				 foundmessages.add(msg);
			 }
			 cursor.close();
		 }
		return foundmessages;
	}
	
	// 按id和消息类型删除
	public  void remvoeRcConversationByFromId(String from, int cahtType){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db.isOpen()){
			// Matches rows of that type whose id column is LIKE the bound string, so % or _ in
			// from act as wildcards.
			db.delete(TABLE_NAME, ID + " like ? and "+MSGTYPE+" = ? ", new String[] {from, String.valueOf(cahtType)});
		}
	}
}
