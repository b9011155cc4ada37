/*
 * Entry point for chat messages. onNewMsg drops repeats by message id and always updates the
 * conversation row through the chat model. It posts a notification only when the settings provider
 * allows it or there is no provider. The notification text comes from running sender and message
 * counts, and an info provider can override it piece by piece. All notifications share one id, so
 * each new one replaces the last instead of stacking.
 */
package com.pririvan.chat.notifier;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.pririvan.chat.tools.EaseCommonUtils;
import com.pririvan.chat.tools.HxChatConfig;
import com.pririvan.chat.tools.HxChatHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the conversation list row of each chat message up to date and posts a notification for
 * received messages as the settings allow. Every message listener reports the same message, so
 * each message id is handled once.
 */
public class MessageNotifier {
	/**
	 * One fixed id for every notification and its pending intent, so a new post replaces the one
	 * shown.
	 */
	private static final int NOTIFY_ID = 341;

	private Context context;
	private MessageNotificationInfoProvider infoProvider;
	/**
	 * Ids already processed; the set grows with every new message.
	 */
	private Set<String> handledIds = new HashSet<>();
	/**
	 * Distinct senders and total notified messages, used for the summary text.
	 */
	private Set<String> fromUsers = new HashSet<>();
	private int notificationNum = 0;

	public MessageNotifier(Context context) {
		this.context = context;
	}

	public void setNotificationInfoProvider(MessageNotificationInfoProvider provider) {
		infoProvider = provider;
	}

	/**
	 * Synchronized so that two listeners delivering the same message at once cannot both pass the
	 * id check.
	 */
	public synchronized void onNewMsg(EMMessage message) {
		// Set.add returns false for an id already seen, so a repeat stops here before the database
		// is touched.
		if (!handledIds.add(message.getMsgId())) {
			return;
		}
		saveContactor(message);
		HxChatConfig.EaseSettingsProvider settings = HxChatConfig.getInstance().getSettingsProvider();
		// A missing settings provider counts as allowing the notification.
		if (settings == null || settings.isMsgNotifyAllowed(message)) {
			sendNotification(message, settings);
		}
	}

	/** Upserts the RcConversation row: type 1 single chat (the other user), type 2 group. */
	public void saveContactor(EMMessage message) {
		boolean single = message.getChatType() == EMMessage.ChatType.Chat;
		boolean received = message.direct() == EMMessage.Direct.RECEIVE;
		// For a received single chat, the sender is the other user, with the nickname and headicon
		// attributes. Every other case keys the row by getTo and reads chatOwnName and
		// chatOwnIcon. Missing attributes become empty, and saveConversation then leaves an
		// existing row's name and icon as they are.
		String fromId = single && received ? message.getFrom() : message.getTo();
		String name = single && received ? message.getStringAttribute("nickname", "") : message.getStringAttribute("chatOwnName", "");
		String icon = single && received ? message.getStringAttribute("headicon", "") : message.getStringAttribute("chatOwnIcon", "");
		HxChatHelper.getInstance().getModel().saveConversation(fromId, single ? 1 : 2, name, icon,
				EaseCommonUtils.getMessageDigest(message, context), message.getMsgTime());
	}

	private void sendNotification(EMMessage message, HxChatConfig.EaseSettingsProvider settings) {
		fromUsers.add(message.getFrom());
		// Counts this message. For example, three messages from two users give fromUsers.size() 2
		// and notificationNum 3 in the default text.
		notificationNum++;
		String ticker = EaseCommonUtils.getMessageDigest(message, context);
		String title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		String text = fromUsers.size() + "个联系人发来" + notificationNum + "条消息";
		int icon = context.getApplicationInfo().icon;
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Each provider value replaces the default only when it is non-null, or non-zero for the
		// icon, so a provider can override just part of the notification.
		if (infoProvider != null) {
			String s = infoProvider.getDisplayedText(message);
			if (s != null) ticker = s;
			s = infoProvider.getTitle(message);
			if (s != null) title = s;
			s = infoProvider.getLatestText(message, fromUsers.size(), notificationNum);
			if (s != null) text = s;
			if (infoProvider.getSmallIcon(message) != 0) icon = infoProvider.getSmallIcon(message);
			Intent launch = infoProvider.getLaunchIntent(message);
			if (launch != null) intent = launch;
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int defaults = 0;
		// Sound and vibration are both on when there is no settings provider. Otherwise each is
		// asked for per message.
		if (settings == null || settings.isMsgSoundAllowed(message)) defaults |= Notification.DEFAULT_SOUND;
		if (settings == null || settings.isMsgVibrateAllowed(message)) defaults |= Notification.DEFAULT_VIBRATE;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(icon)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setTicker(ticker)
				.setContentTitle(title)
				.setContentText(text)
				.setDefaults(defaults);
		// Without a launch intent the notification is still shown, but tapping it opens nothing.
		if (intent != null) {
			// FLAG_UPDATE_CURRENT refreshes the extras of the pending intent kept under the same
			// request code.
			builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		manager.notify(NOTIFY_ID, builder.build());
	}

	/**
	 * Optional hooks that customize the notification. A null or 0 return keeps the default.
	 */
	public interface MessageNotificationInfoProvider {
		String getDisplayedText(EMMessage message);

		/**
		 * Receives the distinct sender count and the running message count that the default text
		 * uses.
		 */
		String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

		String getTitle(EMMessage message);

		int getSmallIcon(EMMessage message);

		Intent getLaunchIntent(EMMessage message);
	}
}
