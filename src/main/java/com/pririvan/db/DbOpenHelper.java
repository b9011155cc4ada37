/*
 * Builds one SQLiteOpenHelper that all the data classes share through getInstance, and creates
 * their four tables in onCreate. The database file name starts with the current user's account,
 * which is read only when the singleton is built. Per-account files therefore stay apart until
 * closeDB clears the instance; the next getInstance then opens a file named for whatever account
 * is set at that moment.
 */
package com.pririvan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pririvan.app.MyApp;

public class DbOpenHelper extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 4;
	private static DbOpenHelper instance;
	 
	private static final String FRIEND_TABLE_CREATE = "CREATE TABLE " + FriendDao.TABLE_NAME 
			+" (" + FriendDao.FRIEND_FROM + " TEXT PRIMARY KEY , "  
			+ FriendDao.FRIEND_ALIASE + " TEXT, "
			+ FriendDao.FRIEND_NAME + " TEXT, "
			+ FriendDao.FRIEND_HEADICON + " TEXT"
			+ " );";
	
	private static final String JMESSAGE_TABLE_CREATE = "CREATE TABLE " + JMessageDao.TABLE_NAME +
			" (" + JMessageDao.JMSG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ JMessageDao.JMSG_MSG_ID + " INTEGER, "
			+ JMessageDao.JMSG_TITLE + " TEXT, "
			+ JMessageDao.JMSG_CONTENT + " TEXT, "
			+ JMessageDao.JMSG_TIME + " TEXT, "
			+ JMessageDao.JMSG_ORDER_SN + " TEXT, "
			+ JMessageDao.JMSG_CHECKED_TYPE + " INTEGER, "
			+ JMessageDao.JMSG_REASON + " TEXT, "
			+ JMessageDao.JMSG_OP + " INTEGER"
			+ " );";
	
	private static final String RCCONVERSATION_TABLE_CREATE = "CREATE TABLE  RcConversation (id INTEGER PRIMARY KEY AUTOINCREMENT,  name TEXT, head_icon TEXT, from_id TEXT, msgtype INTEGER, content TEXT, msgcount INTEGER, time TEXT );";
	
	public static final String APPLIEDMESSAGE_TABLE_CREATE = "CREATE TABLE " + AppliedMessageDao.TABLE_NAME
			+" (" + AppliedMessageDao.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ AppliedMessageDao.HEADICON + " TEXT, "
			+ AppliedMessageDao.NICKNAME + " TEXT, "
			+ AppliedMessageDao.FROMID + " TEXT, "
			+ AppliedMessageDao.DESC + " TEXT, "
			+ AppliedMessageDao.TIEM + " TEXT, "
			+ AppliedMessageDao.OP + " INTEGER, "
			+ AppliedMessageDao.MSGTYPE + " INTEGER, "
			+ AppliedMessageDao.APPLIER + " TEXT, "
			+ AppliedMessageDao.APPLIERNICKNAME + " TEXT, "
			+ AppliedMessageDao.REASON + " TEXT"
			+ " );";
	
	
	private DbOpenHelper(Context context) {
		super(context, getUserDatabaseName(), null, DATABASE_VERSION);

	}

	public static DbOpenHelper getInstance(Context context) {
		if (instance == null) {
			// The application context is kept instead of the caller's, so the helper does not hold
			// on to a short-lived context.
			instance = new DbOpenHelper(context.getApplicationContext());
		}

		return instance;
	}

	private static String getUserDatabaseName() {
		String strName = "" ;
 		// Example: account "u1" gives the file "u1pririvan.db".
 		if (MyApp.getInstance().getUser_2() != null && MyApp.getInstance().getUser_2().getM_ACCOUNT() != null) {
			strName =  MyApp.getInstance().getUser_2().getM_ACCOUNT() ;
		}
		// With no user or account, the name is just "pririvan.db".
		return strName + "pririvan.db";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// SQLiteOpenHelper runs onCreate only when the database file is first created, so these
		// tables appear in a new file only.
		db.execSQL(FRIEND_TABLE_CREATE);
		db.execSQL(JMESSAGE_TABLE_CREATE);
		db.execSQL(RCCONVERSATION_TABLE_CREATE);
		db.execSQL(APPLIEDMESSAGE_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	
	public void closeDB() {
		if (instance != null) {
			try {
				// getWritableDatabase may open the file just to close it. Any exception is printed
				// and ignored, and instance is cleared regardless, so the next getInstance builds
				// a new helper and works out the name again.
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			instance = null;
		}

	}
}
