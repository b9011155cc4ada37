/*
 * Data layer behind the chat screens. Friends are read through FriendDao into a lazy in-memory map
 * that every write throws away. Applications and push messages go through their DAOs, while
 * conversation rows are written directly with SQL. Each saved application or notice also bumps its
 * conversation row through saveConversation, and settings calls forward to PreferenceManager,
 * which is set up on demand.
 */
package com.pririvan.chat.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hyphenate.chat.EMConversation;
import com.pririvan.db.AppliedMessageDao;
import com.pririvan.db.DbOpenHelper;
import com.pririvan.db.FriendDao;
import com.pririvan.db.JMessageDao;
import com.pririvan.model.AppliedMessage;
import com.pririvan.model.JMessage;
import com.pririvan.model.RcConversation;
import com.pririvan.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Local chat data: friends, applications, conversation rows (RcConversation), push messages and
 * settings. The account database and the preferences are opened on each call, because this model
 * is built before a user logs in.
 */
public class HxModel {
	private static final String RC_TABLE = "RcConversation";

	private Context context;
	/**
	 * Lazy cache of friends by account. Null means not loaded or stale, and the next getFriends
	 * reloads it from FriendDao.
	 */
	private Map<String, User> friends;

	public HxModel(Context context) {
		this.context = context.getApplicationContext();
	}

	private PreferenceManager prefs() {
		// init only creates the manager on its first call, so calling it every time just makes
		// sure getInstance cannot throw.
		PreferenceManager.init(context);
		return PreferenceManager.getInstance();
	}

	private SQLiteDatabase db() {
		return DbOpenHelper.getInstance(context).getWritableDatabase();
	}

	// ---------------- friends (key = M_ACCOUNT)

	public synchronized Map<String, User> getFriends() {
		if (friends == null) {
			friends = new FriendDao(context).getFriends();
		}
		// Returns a copy, so callers can change the map without touching the cache.
		return new HashMap<>(friends);
	}

	public synchronized void addFriend(User user) {
		new FriendDao(context).updateFriend(user);
		// Drops the cache instead of patching it, so the next read matches the database.
		friends = null;
	}

	public synchronized void addFriends(List<User> users) {
		new FriendDao(context).addFriends(users);
		friends = null;
	}

	public synchronized void removeFriend(String username) {
		new FriendDao(context).removeFriend(username);
		friends = null;
	}

	/** Drops what is held in memory for the account that is leaving. */
	public synchronized void clearAll() {
		friends = null;
	}

	// ---------------- applications (msgType 0 friend, 1 group)

	public void updateAppliedMessage(AppliedMessage message) {
		// A time of 0 counts as unset, so the current time is filled in before saving.
		if (message.getTime() == 0) {
			message.setTime(System.currentTimeMillis());
		}
		new AppliedMessageDao(context).addedMessage(message);
		// Friend applications (type 0) bump notice row 3, and every other type bumps row 4, with
		// the description as the preview.
		saveConversation("", message.getMsgType() == 0 ? 3 : 4, "", "", message.getDesc(), message.getTime());
	}

	/** Marks my own request (op 1) to fromId as refused (op 5, result -1) or agreed (op 6). */
	public void upateAppliedMessage(String fromId, int msgType, int result) {
		AppliedMessageDao dao = new AppliedMessageDao(context);
		// With no stored request for this sender and type, nothing changes and no conversation row
		// is touched.
		AppliedMessage message = dao.getmessage(fromId, msgType);
		if (message == null) {
			return;
		}
		// The status text is chosen by result and msgType. The same text goes into the application
		// row and, after the nickname, into the conversation preview.
		String desc = (result == -1 ? "已拒绝" : "已同意") + (msgType == 0 ? "您的好友申请" : "您的群申请");
		// Result -1 maps to op 5; every other result maps to op 6.
		dao.updateMessage(message.getId(), result == -1 ? 5 : 6, desc);
		saveConversation("", msgType == 0 ? 3 : 4, "", "", message.getNickName() + desc, System.currentTimeMillis());
	}

	public void updateApplied(int id, int op) {
		new AppliedMessageDao(context).updateMessage(id, op, null);
	}

	public List<AppliedMessage> loadAppliedMessages(int msgType, int page, int pageSize) {
		// Pages are zero-based: page 2 with pageSize 20 reads from offset 40.
		return new AppliedMessageDao(context).getmessages(msgType, page * pageSize, pageSize);
	}

	public List<JMessage> loadJmessages(int[] msgIds, int page, int pageSize) {
		return new JMessageDao(context).getJmessages(msgIds, page * pageSize, pageSize);
	}

	// ---------------- conversations (msgtype 1 chat, 2 group, 3-7 notices)

	/** Inserts or updates the row of fromId + msgType and counts one more unread item on it. */
	public synchronized void saveConversation(String fromId, int msgType, String name, String headIcon, String content, long time) {
		SQLiteDatabase db = db();
		String[] args = {fromId, String.valueOf(msgType)};
		// Finds the row keyed by sender and type. With no match, id stays -1 and count stays 0.
		Cursor cursor = db.rawQuery("select id, msgcount from RcConversation where from_id = ? and msgtype = ?", args);
		int id = -1, count = 0;
		if (cursor.moveToFirst()) {
			id = cursor.getInt(0);
			count = cursor.getInt(1);
		}
		cursor.close();
		ContentValues values = new ContentValues();
		// An empty name or icon keeps what an existing row already holds. A new row always stores
		// them as given.
		if (name != null && name.length() > 0 || id == -1) {
			values.put("name", name);
		}
		if (headIcon != null && headIcon.length() > 0 || id == -1) {
			values.put("head_icon", headIcon);
		}
		values.put("content", content);
		// Every save counts one more unread item: an existing row with msgcount 2 becomes 3, and a
		// new row starts at 1.
		values.put("msgcount", count + 1);
		// Time is stored as text, and loadConversations casts it back to a number to sort.
		values.put("time", String.valueOf(time));
		if (id == -1) {
			values.put("from_id", fromId);
			values.put("msgtype", msgType);
			db.insert(RC_TABLE, null, values);
		} else {
			db.update(RC_TABLE, values, "id = ?", new String[]{String.valueOf(id)});
		}
	}

	public List<RcConversation> loadConversations(int page, int pageSize) {
		List<RcConversation> list = new ArrayList<>();
		// The cast sorts by value, not by text, which would put 999 above 1000. LIMIT takes the
		// offset page * pageSize first, then the count.
		Cursor cursor = db().rawQuery("select * from RcConversation order by cast(time as integer) desc limit ?, ?",
				new String[]{String.valueOf(page * pageSize), String.valueOf(pageSize)});
		while (cursor.moveToNext()) {
			RcConversation conversation = new RcConversation();
			conversation.setId(cursor.getInt(cursor.getColumnIndex("id")));
			conversation.setName(cursor.getString(cursor.getColumnIndex("name")));
			conversation.setHeadIcon(cursor.getString(cursor.getColumnIndex("head_icon")));
			conversation.setFromId(cursor.getString(cursor.getColumnIndex("from_id")));
			conversation.setMsgType(cursor.getInt(cursor.getColumnIndex("msgtype")));
			conversation.setContent(cursor.getString(cursor.getColumnIndex("content")));
			conversation.setMsgCount(cursor.getInt(cursor.getColumnIndex("msgcount")));
			conversation.setTime(cursor.getLong(cursor.getColumnIndex("time")));
			list.add(conversation);
		}
		cursor.close();
		return list;
	}

	public void removeConversions(RcConversation conversation) {
		// Deletes by row id only. The chat SDK's own conversation is not touched here.
		db().delete(RC_TABLE, "id = ?", new String[]{String.valueOf(conversation.getId())});
	}

	public void removeConversonByFrom(String fromId, int msgType) {
		db().delete(RC_TABLE, "from_id = ? and msgtype = ?", new String[]{fromId, String.valueOf(msgType)});
	}

	/**
	 * Clears the counter that getUnreadCount reads for notice rows. Chat rows take their count
	 * from the SDK instead, so this alone does not zero them.
	 */
	public void resetConversationUnReadCount(int id) {
		ContentValues values = new ContentValues();
		values.put("msgcount", 0);
		db().update(RC_TABLE, values, "id = ?", new String[]{String.valueOf(id)});
	}

	/** Unread chat messages come from the chat SDK, unread notices from the row's msgcount. */
	public int getUnreadCount() {
		int count = 0;
		Cursor cursor = db().rawQuery("select from_id, msgtype, msgcount from RcConversation", null);
		while (cursor.moveToNext()) {
			int msgType = cursor.getInt(1);
			if (msgType == 1 || msgType == 2) {
				// Chat rows ask the SDK by from_id and type, and a conversation the SDK does not
				// return adds nothing.
				EMConversation conversation = HxChatHelper.getInstance().getConversation(cursor.getString(0), msgType);
				if (conversation != null) {
					count += conversation.getUnreadMsgCount();
				}
			} else {
				// Every other type adds its stored msgcount.
				count += cursor.getInt(2);
			}
		}
		cursor.close();
		return count;
	}

	// ---------------- settings and sync flags (same store PreferenceManager reads)

	public boolean getSettingMsgNotification() {
		// The settings and sync flags below forward straight to PreferenceManager.
		return prefs().getSettingMsgNotification();
	}

	public void setSettingMsgNotification(boolean on) {
		prefs().setSettingMsgNotification(on);
	}

	public boolean getSettingMsgSound() {
		return prefs().getSettingMsgSound();
	}

	public void setSettingMsgSound(boolean on) {
		prefs().setSettingMsgSound(on);
	}

	public boolean getSettingMsgVibrate() {
		return prefs().getSettingMsgVibrate();
	}

	public void setSettingMsgVibrate(boolean on) {
		prefs().setSettingMsgVibrate(on);
	}

	public boolean getSettingMsgSpeaker() {
		return prefs().getSettingMsgSpeaker();
	}

	public boolean isGroupsSynced() {
		return prefs().isGroupsSynced();
	}

	public void setGroupsSynced(boolean synced) {
		prefs().setGroupsSynced(synced);
	}

	public boolean isContactSynced() {
		return prefs().isContactSynced();
	}

	public void setContactSynced(boolean synced) {
		prefs().setContactSynced(synced);
	}

	public boolean isBacklistSynced() {
		return prefs().isBacklistSynced();
	}

	public void setBlacklistSynced(boolean synced) {
		prefs().setBlacklistSynced(synced);
	}
}
