/*
 * Process-wide wrapper around one private SharedPreferences file that holds chat settings and sync
 * flags. init must run once before getInstance, which throws otherwise. Setters write in the
 * background with apply, and getters supply a default when a key was never written.
 */
package com.pririvan.chat.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Chat settings and sync flags, kept in one SharedPreferences file.
 */
public class PreferenceManager {
	private static final String PREFERENCE_NAME = "chat_settings";
	private static final String KEY_NOTIFICATION = "setting_notification";
	private static final String KEY_SOUND = "setting_sound";
	private static final String KEY_VIBRATE = "setting_vibrate";
	private static final String KEY_SPEAKER = "setting_speaker";
	private static final String KEY_RECEIVE_GROUP_MSG = "setting_receive_group_msg";
	private static final String KEY_GROUPS_SYNCED = "groups_synced";
	private static final String KEY_CONTACT_SYNCED = "contact_synced";
	private static final String KEY_BLACKLIST_SYNCED = "blacklist_synced";
	/**
	 * Written by setCurrentUserName; the getters below do not read it.
	 */
	private static final String KEY_CURRENT_USERNAME = "current_username";

	/**
	 * Set once by init and kept for the process. A later init with another context changes
	 * nothing.
	 */
	private static PreferenceManager instance;
	private SharedPreferences prefs;

	private PreferenceManager(Context context) {
		// Uses the application context, so the instance held in the static field does not keep an
		// activity alive.
		prefs = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new PreferenceManager(context);
		}
	}

	public static synchronized PreferenceManager getInstance() {
		if (instance == null) {
			// Fails fast when init was skipped, instead of returning null.
			throw new RuntimeException("please init first!");
		}
		return instance;
	}

	private void put(String key, boolean value) {
		// apply writes to disk in the background, and getters see the new value at once.
		prefs.edit().putBoolean(key, value).apply();
	}

	public void setCurrentUserName(String userName) {
		prefs.edit().putString(KEY_CURRENT_USERNAME, userName).apply();
	}

	public void setSettingMsgNotification(boolean on) {
		put(KEY_NOTIFICATION, on);
	}

	public boolean getSettingMsgNotification() {
		// The notification, sound, vibrate, speaker and group-message switches all default to on
		// when never set.
		return prefs.getBoolean(KEY_NOTIFICATION, true);
	}

	public void setSettingMsgSound(boolean on) {
		put(KEY_SOUND, on);
	}

	public boolean getSettingMsgSound() {
		return prefs.getBoolean(KEY_SOUND, true);
	}

	public void setSettingMsgVibrate(boolean on) {
		put(KEY_VIBRATE, on);
	}

	public boolean getSettingMsgVibrate() {
		return prefs.getBoolean(KEY_VIBRATE, true);
	}

	public boolean getSettingMsgSpeaker() {
		return prefs.getBoolean(KEY_SPEAKER, true);
	}

	public void setReceiveGroupMsg(boolean on) {
		put(KEY_RECEIVE_GROUP_MSG, on);
	}

	public boolean getReceiveGroupMsg() {
		return prefs.getBoolean(KEY_RECEIVE_GROUP_MSG, true);
	}

	public void setGroupsSynced(boolean synced) {
		put(KEY_GROUPS_SYNCED, synced);
	}

	public boolean isGroupsSynced() {
		// Sync flags default to false, so a fresh install counts as not yet synced.
		return prefs.getBoolean(KEY_GROUPS_SYNCED, false);
	}

	public void setContactSynced(boolean synced) {
		put(KEY_CONTACT_SYNCED, synced);
	}

	public boolean isContactSynced() {
		return prefs.getBoolean(KEY_CONTACT_SYNCED, false);
	}

	public void setBlacklistSynced(boolean synced) {
		put(KEY_BLACKLIST_SYNCED, synced);
	}

	/**
	 * Reads the key that setBlacklistSynced writes, despite the different spelling.
	 */
	public boolean isBacklistSynced() {
		return prefs.getBoolean(KEY_BLACKLIST_SYNCED, false);
	}
}
