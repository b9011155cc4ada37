/*
 * Lazy, process-wide holder for chat setup. The first call to init starts the SDK and creates the
 * MessageNotifier. The app registers its user-profile and settings providers here for other chat
 * code to read. getNotifier returns null until init has run.
 */
package com.pririvan.chat.tools;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.pririvan.chat.notifier.MessageNotifier;
import com.pririvan.model.User;

/**
 * Sets up the chat SDK once and holds the message notifier and the providers the app plugs in.
 */
public class HxChatConfig {
	private static HxChatConfig instance;

	private boolean sdkInited;
	private MessageNotifier notifier;
	private EaseUserProfileProvider userProvider;
	private EaseSettingsProvider settingsProvider;

	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized HxChatConfig getInstance() {
		if (instance == null) {
			instance = new HxChatConfig();
		}
		return instance;
	}

	/** Returns true once set up; later calls keep the first setup. */
	public synchronized boolean init(Context context, EMOptions options) {
		// The guard keeps the SDK from being initialised twice, and options passed to later calls
		// are ignored.
		if (!sdkInited) {
			EMClient.getInstance().init(context, options);
			// Uses the application context so the long-lived notifier does not hold an activity.
			notifier = new MessageNotifier(context.getApplicationContext());
			sdkInited = true;
		}
		return true;
	}

	public MessageNotifier getNotifier() {
		return notifier;
	}

	public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
		this.userProvider = userProvider;
	}

	/**
	 * May be null. MessageNotifier and VoicePlayClickListener treat null as everything allowed and
	 * the speaker on.
	 */
	public EaseSettingsProvider getSettingsProvider() {
		return settingsProvider;
	}

	public void setSettingsProvider(EaseSettingsProvider settingsProvider) {
		this.settingsProvider = settingsProvider;
	}

	public interface EaseUserProfileProvider {
		User getUser(String username);
	}

	public interface EaseSettingsProvider {
		boolean isMsgNotifyAllowed(EMMessage message);

		boolean isMsgSoundAllowed(EMMessage message);

		boolean isMsgVibrateAllowed(EMMessage message);

		boolean isSpeakerOpened();
	}
}
