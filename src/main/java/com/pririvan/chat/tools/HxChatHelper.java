/*
 * Singleton that connects the Hyphenate (EMClient) chat SDK to the app. It implements
 * ChatDelegate, so contact and group events are saved through HxModel and then re-sent as
 * broadcasts with action "com.readchen.chat_message" and a "code" extra. init must run first: it
 * creates HxModel, and only when HxChatConfig accepts the options does it store the context,
 * install providers, create EmChatModel and register listeners. Callbacks that use appContext or
 * chatModel depend on that. On connection, groups, contacts and blacklist are fetched on
 * background threads, guarded by per-list syncing and synced flags; a successful logout clears
 * these flags through reset.
 */
package com.pririvan.chat.tools;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.exceptions.HyphenateException;
import com.pririvan.activity.ChatActivity;
import com.pririvan.app.MyApp;
import com.pririvan.chat.ChatBroadcastReceiver;
import com.pririvan.chat.notifier.MessageNotifier;
import com.pririvan.delegate.network.ChatDelegate;
import com.pririvan.doucument.EmChatModel;
import com.pririvan.model.AppliedMessage;
import com.pririvan.model.User;
import com.pririvan.tools.StringUtils;

import java.util.List;

public class HxChatHelper implements ChatDelegate {

	/**
	 * Created lazily in getInstance under the class lock, so every caller shares one helper and
	 * its flags.
	 */
	private static HxChatHelper instance = null;

	private Context appContext;
	private  EmChatModel chatModel;

	private HxChatConfig hxChatConfig;

	private HxModel hxModel = null;

	/**
	 * Stops the group and contact listeners from being added more than once; only reset sets it
	 * back to false.
	 */
	private boolean isGroupAndContactListenerRegisted;

	/**
	 * Each syncing flag is set before a fetch thread starts and cleared when that thread ends,
	 * whatever the outcome; a call made while it is true returns without fetching.
	 */
	private boolean isSyncingGroupsWithServer = false;
	private boolean isSyncingContactsWithServer = false;
	private boolean isSyncingBlackListWithServer = false;

	/**
	 * In-memory copies of the synced flags persisted in HxModel; setGlobalListeners loads them and
	 * onConnected checks them to skip lists that are already fetched.
	 */
	private boolean isGroupsSyncedWithServer = false;
	private boolean isContactsSyncedWithServer = false;
	private boolean isBlackListSyncedWithServer = false;


	private boolean alreadyNotified = false;


	private HxChatHelper() {
	}

	/**
	 * Synchronized so that two threads racing on the first call cannot each create a helper.
	 */
	public synchronized static HxChatHelper getInstance() {
		if (instance == null) {
			instance = new HxChatHelper();
		}
		return instance;
	}

	@Override
	public void onDisconnected(int error) {
		// Both removal of the account and login on another device clear the stored user info; any
		// other error code is ignored.
		if (error == EMError.USER_REMOVED) {
			// 显示帐号已经被移除
			MyApp.getInstance().clearUserInfo();
		} else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
			// 显示帐号在其他设备登陆
			MyApp.getInstance().clearUserInfo();
		}
	}

	@Override
	public void onConnected() {
		// The blacklist fetch sits inside this outer check, so it is tried only while groups or
		// contacts are still unsynced.
		if(!isGroupsSyncedWithServer || !isContactsSyncedWithServer){
			if(!isGroupsSyncedWithServer){
				// With a null callback, the result is recorded only through the flags and HxModel.
				asyncFetchGroupsFromServer( null);
			}
			if(!isContactsSyncedWithServer){
				asyncFetchContactsFromServer( null);
			}
			if(!isBlackListSyncedWithServer){
				asyncFetchBlackListFromServer( null);
			}
		}
	}


	/*
	 * 环信的监听
	 */

	@Override
	public void onRefusedContactor(String username) {
		// The second argument matches the msgType under which the application was stored (0
		// contact, 1 group); the third is -1 here and 0 in onAgreedContactor.
		hxModel.upateAppliedMessage(username, 0, -1);
		Intent intent = new Intent();
		// Broadcast codes on this action: 101 contact agreed, 102 contact refused, 103 contact
		// invite, 104 group application, 105 declined, 106 accepted, 107 removed from group, 108
		// group destroyed.
		intent.putExtra("code", ChatBroadcastReceiver.CONTACTED_REFUSE);
		intent.putExtra("username", username);
		intent.setAction("com.readchen.chat_message");
		// appContext is set only when init succeeds, so this broadcast needs init to have run
		// first.
		appContext.sendBroadcast(intent);
	}

	/**
	 * 监听好友邀请
	 */
	@Override
	public void onContactInvited(String username, String reason) {

		// op 0 and msgType 0 mark a new contact application, in contrast to msgType 1 used for
		// group applications.
		AppliedMessage message = new AppliedMessage();
		message.setOp(0);
		message.setMsgType(0);
		message.setApplier(username);

		String nickname = "";
		String icon = "";
		String requestMeg = "";
		// The reason is read as JSON with nickname, icon and requestMeg. Any parse failure is
		// swallowed and the fields keep "", so plain text such as "hi" gives a description with an
		// empty nickname.
		try {
			JSONObject jsonObject = JSON.parseObject(reason);
			nickname = jsonObject.getString("nickname");
			icon = jsonObject.getString("icon");
			requestMeg = jsonObject.getString("requestMeg");
		}catch (Exception e){
		}

		message.setDesc(nickname + "申请加你为好友");
		message.setNickName(nickname);
		message.setHeadIcon(icon);
		message.setReason(requestMeg);
		hxModel.updateAppliedMessage(message);
		Intent intent = new Intent();
		intent.putExtra("code", ChatBroadcastReceiver.CONTACTED_INVITED);
		intent.putExtra("username", username);
		// The raw reason string is sent as well, so receivers can read fields that are not parsed
		// here.
		intent.putExtra("reason", reason);
		intent.setAction("com.readchen.chat_message");
		appContext.sendBroadcast(intent);
	}


	@Override
	public void onAgreedContactor(String username) {
		hxModel.upateAppliedMessage(username, 0, 0);
		Intent intent = new Intent();
		intent.putExtra("code", ChatBroadcastReceiver.CONTACTED_AGREE);
		intent.putExtra("username", username);
		intent.setAction("com.readchen.chat_message");
		appContext.sendBroadcast(intent);
	}

	@Override
	public void onNewMessage(EMMessage message) {
	}

	@Override
	public void onMessageReadAckReceived() {

	}


	@Override
	public void onMessageDeliveryAckReceived() {

	}


	@Override
	public void onMessageChanged() {

	}




	//群聊回调
	/**
	 * 申请加入群聊
	 */
	@Override
	public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
		// For group applications, nickName holds the group name and fromId the group id, while the
		// applicant's nickname goes to applierNick; contact invitations store the applicant's
		// nickname in nickName.
		AppliedMessage message = new AppliedMessage();
		message.setOp(0);
		message.setMsgType(1);
		message.setApplier(applyer);
		message.setFromId(groupId);
		message.setNickName(groupName);

		String nickname = "";
		String icon = "";
		String requestMeg = "";
		try {
			JSONObject jsonObject = JSON.parseObject(reason);
			nickname = jsonObject.getString("nickname");
			icon = jsonObject.getString("icon");
			requestMeg = jsonObject.getString("requestMeg");
		}catch (Exception e){
		}
		message.setApplierNick(nickname);
		message.setHeadIcon(icon);
		message.setReason(requestMeg);

		message.setDesc(nickname + "申请加入" + groupName + "群");
		hxModel.updateAppliedMessage(message);

		Intent intent = new Intent();
		intent.putExtra("code", ChatBroadcastReceiver.GEOUP_RECEIVED);
		intent.putExtra("groupId", groupId);
		intent.putExtra("groupName", groupName);
		intent.putExtra("applyer", applyer);
		intent.putExtra("reason", reason);
		intent.setAction("com.readchen.chat_message");
		appContext.sendBroadcast(intent);
	}

	/**
	 * 加群请求被驳回
	 */
	@Override
	public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
		// Keyed by group id with kind 1, not by applicant, as in onApplicationAccept.
		hxModel.upateAppliedMessage(groupId, 1, -1);
		Intent intent = new Intent();
		intent.putExtra("code", ChatBroadcastReceiver.GROUP_DECLINED);
		intent.putExtra("groupId", groupId);
		intent.putExtra("groupName", groupName);
		intent.putExtra("decliner", decliner);
		intent.putExtra("reason", reason);
		intent.setAction("com.readchen.chat_message");
		appContext.sendBroadcast(intent);
	}

	/**
	 * 加群请求通过 ,收到该邀请后，您已经是群成员
	 */
	@Override
	public void onApplicationAccept(String groupId, String groupName, String accepter) {
		hxModel.upateAppliedMessage(groupId, 1, 0);
		Intent intent = new Intent();
		intent.putExtra("code", ChatBroadcastReceiver.GROUP_ACCEPTED);
		intent.putExtra("groupId", groupId);
		intent.putExtra("groupName", groupName);
		intent.putExtra("accepter", accepter);
		intent.setAction("com.readchen.chat_message");
		appContext.sendBroadcast(intent);
	}

	@Override
	public void onUserRemovedGroup(String groupId, String groupName) {
		// Removal and group destruction are handled the same way: the conversation is dropped with
		// kind 2; removal broadcasts code 107, destruction 108.
		hxModel.removeConversonByFrom(groupId, 2);
		Intent intent = new Intent();
		intent.putExtra("code", ChatBroadcastReceiver.GROUP_REMOVE_MEMBER);
		intent.putExtra("groupId", groupId);
		intent.putExtra("groupName", groupName);
		intent.setAction("com.readchen.chat_message");
		appContext.sendBroadcast(intent);

	}

	@Override
	public void onGroupDestroy(String groupId, String groupName) {
		hxModel.removeConversonByFrom(groupId, 2);
		Intent intent = new Intent();
		intent.putExtra("code", ChatBroadcastReceiver.GROUP_DESTROY);
		intent.putExtra("groupId", groupId);
		intent.putExtra("groupName", groupName);
		intent.setAction("com.readchen.chat_message");
		appContext.sendBroadcast(intent);
	}


	/*
	 * 环信 初始化，设置，退出的设置等
	 */

	/**
	 * init helper
	 *
	 */
	public void init(Context context) {
		// Created before the config check, so getModel returns a model even when HxChatConfig init
		// fails.
		hxModel = new HxModel(context);

		EMOptions options = initChatOptions();
		// When this returns false, appContext, hxChatConfig and chatModel stay null and no
		// listeners are registered.
		if(HxChatConfig.getInstance().init(context, options)){
			appContext = context;

			//for debug mode, you can use setDebugMode to open debug mode
			EMClient.getInstance().setDebugMode(true);
			//get config instance
			hxChatConfig = HxChatConfig.getInstance();
			//to set user's profile and avatar
			setChatProviders();
			//initialize preference manager
			PreferenceManager.init(context);
			//初始化 chat manager
			chatModel = new EmChatModel(this);
			// Must come after chatModel is created, because setGlobalListeners registers its
			// listeners through chatModel.
			setGlobalListeners();
		}

	}

	/**
	 * Depends on hxChatConfig, which init sets only on success.
	 */
	public MessageNotifier getNotifier(){
		return 	 hxChatConfig.getNotifier();
	}

	public HxModel getModel(){
		return hxModel;
	}

	/**
	 * Reports whether the SDK kept a login session; the fetch threads also use it to decide
	 * whether a fetch counts as successful.
	 */
	public boolean isLoggedIn(){
		return EMClient.getInstance().isLoggedInBefore();
	}

	/**
	 * Wraps the caller's callback so reset runs on success before the caller is notified; errors
	 * and progress are passed through unchanged, and a null callback is allowed.
	 */
	public void logout(boolean unbindDeviceToken,final EMCallBack callback){
		EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {

			@Override
			public void onSuccess() {
				reset();
				if(callback != null){
					callback.onSuccess();
				}
			}

			@Override
			public void onError(int code, String error) {
				if(callback != null){
					callback.onError(code, error);
				}

			}

			@Override
			public void onProgress(int progress, String status) {
				if(callback != null){
					callback.onProgress(progress, status);
				}

			}
		});
	}


	/**
	 * 登录 hx
	 */
	public  void  loginHx(final String userName, final String password, final EMCallBack callBack){
		// An empty user name or password fails at once with code -1 without calling the SDK; with
		// a null callback, the call simply returns.
		if(StringUtils.isEmpty(userName) || StringUtils.isEmpty(password)){
			String msg = "账号或密码不能为空";
			if(callBack != null){
				callBack.onError(-1, msg);
			}
			return;
		}
		EMClient.getInstance().login(userName, password,callBack);
	}


	/**
	 * Installs three providers on hxChatConfig; the profile provider returns null for every user
	 * name.
	 */
	protected void setChatProviders() {
		hxChatConfig.setUserProfileProvider(new HxChatConfig.EaseUserProfileProvider() {
			@Override
			public User getUser(String username) {
				return null;
			}
		});

		hxChatConfig.setSettingsProvider(new HxChatConfig.EaseSettingsProvider() {
			@Override
			public boolean isMsgNotifyAllowed(EMMessage message) {
				// Every path returns the stored notification setting, so the message itself does
				// not change the result.
				if(message == null){
					return hxModel.getSettingMsgNotification();
				}
				if(!hxModel.getSettingMsgNotification()){
					return false;
				}else{
					return hxModel.getSettingMsgNotification();
				}

			}
			@Override
			public boolean isMsgSoundAllowed(EMMessage message) {
				return hxModel.getSettingMsgSound();
			}
			@Override
			public boolean isMsgVibrateAllowed(EMMessage message) {
				return hxModel.getSettingMsgVibrate();
			}
			@Override
			public boolean isSpeakerOpened() {
				return hxModel.getSettingMsgSpeaker();
			}
		});

		hxChatConfig.getNotifier().setNotificationInfoProvider(new MessageNotifier.MessageNotificationInfoProvider() {

			@Override
			public String getDisplayedText(EMMessage message) {
				// 设置状态栏的消息提示，可以根据message的类型做相应的提示
				String ticker = EaseCommonUtils.getMessageDigest(message, appContext);
				if(message.getType() == EMMessage.Type.TXT){
					ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
				}
				String nickName = "";

				// A message without a nickname attribute throws, which is caught, and the sender
				// id is used instead, giving "alice: hello" rather than "Alice: hello".
				try {
					nickName =  message.getStringAttribute("nickname");
				} catch (HyphenateException e) {
					e.printStackTrace();
				}

				if(StringUtils.isEmpty(nickName)){
					return message.getFrom() + ": " + ticker;
				}else{
					return nickName + ": " + ticker;
				}
			}

			@Override
			public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
				return null;
				//这里使用默认
			}

			@Override
			public String getTitle(EMMessage message) {
				return null;
			}

			@Override
			public int getSmallIcon(EMMessage message) {
				return 0;
			}

			@Override
			public Intent getLaunchIntent(EMMessage message) {
				// Single chats target the sender with chatType 1. Other messages target
				// message.getTo(), and only GroupChat adds chatType 2, so any other chat type gets
				// no chatType extra.
				Intent intent = new Intent(appContext, ChatActivity.class);
				EMMessage.ChatType chatType = message.getChatType();
				if (chatType == EMMessage.ChatType.Chat) { // single chat message
					intent.putExtra("toChatUsername", message.getFrom());
					intent.putExtra("chatType", 1);

					try {
						String nick = message.getStringAttribute("nickname");
						// Both attributes are read before either extra is put, so if one is
						// missing, the exception skips both extras.
						String headicon = message.getStringAttribute("headicon");

						intent.putExtra("toChatNickName", nick);
						intent.putExtra("toChatHeadIcon", headicon);
					} catch (HyphenateException e) {
						e.printStackTrace();
					}
				} else { // group chat message
					intent.putExtra("toChatUsername", message.getTo());
					if (chatType == EMMessage.ChatType.GroupChat) {
						intent.putExtra("chatType", 2);
						try {
							String nick = message.getStringAttribute("chatOwnName");
							String headicon = message.getStringAttribute("chatOwnIcon");
							intent.putExtra("toChatNickName", nick);
							intent.putExtra("toChatHeadIcon", headicon);
						} catch (HyphenateException e) {
							e.printStackTrace();
						}
					}
				}
				return intent;
			}
		});
	}




	/**
	 * 设置全局监听
	 */
	protected void setGlobalListeners(){
		//首先判断三个标志是否已同步
		isGroupsSyncedWithServer = hxModel.isGroupsSynced();
		// The flags are loaded from HxModel before the connection listener is added, so
		// onConnected sees the persisted state.
		isContactsSyncedWithServer = hxModel.isContactSynced();
		isBlackListSyncedWithServer = hxModel.isBacklistSynced();

		//设置连接监听
		chatModel.addConntectionListener();

		//设置群聊 联系人监听到本地
		registerGroupAndContactListener();

		//设置消息监听
		chatModel.addMessageListener();
	}

	private EMOptions initChatOptions(){

		// Invitations are not accepted automatically, so they arrive at onContactInvited; read
		// acks are required and delivery acks are off.
		EMOptions options = new EMOptions();

		 // set if accept the invitation automatically
		options.setAcceptInvitationAlways(false);
		// set if you need read ack
		options.setRequireAck(true);
		// set if you need delivery ack
		options.setRequireDeliveryAck(false);
		// Loads one message per conversation when conversations are first read.
		options.setNumberOfMessagesLoaded(1);

		return options;
	}

	/**
	 * Synchronized and called from the logout success path. It clears both the persisted and
	 * in-memory synced flags, so the next connection fetches all three lists again. It also clears
	 * the listener flag, so registerGroupAndContactListener adds the listeners again.
	 */
	synchronized void reset(){
		isSyncingGroupsWithServer = false;
		isSyncingContactsWithServer = false;
		isSyncingBlackListWithServer = false;

		hxModel.setGroupsSynced(false);
		hxModel.setContactSynced(false);
		hxModel.setBlacklistSynced(false);

		isGroupsSyncedWithServer = false;
		isContactsSyncedWithServer = false;
		isBlackListSyncedWithServer = false;

		alreadyNotified = false;

		isGroupAndContactListenerRegisted = false;

	}



	 /**
	 * 注册 联系人 群 监听
	 */
	public void registerGroupAndContactListener(){
		// Idempotent until reset: repeated calls after the first do nothing.
		if(!isGroupAndContactListenerRegisted){
			chatModel.addGroupListener();
			chatModel.addContactorListener();
			isGroupAndContactListenerRegisted = true;
		}
	}


	 /**
	  * 得到 conversion 会话
	  */
	 public EMConversation getConversation(String fromId,int msgType) {
		 // A null or empty id returns null. msgType 1 selects a single chat, and any other value,
		 // such as 2, selects GroupChat.
		 if(fromId == null || StringUtils.isEmpty(fromId)){
			 return  null;
		 }
		 if(msgType == 1){
			 return EMClient.getInstance().chatManager().getConversation(fromId,EMConversation.EMConversationType.Chat);
		 }else{
			 return EMClient.getInstance().chatManager().getConversation(fromId,EMConversation.EMConversationType.GroupChat);

		 }
	 }




	/**
	 * Synchronized only around the check-and-set of the syncing flag; the server call runs on a
	 * new thread, so the method returns before any result arrives.
	 */
	public synchronized void asyncFetchGroupsFromServer(final EMCallBack callback){
		if(isSyncingGroupsWithServer){
			return;
		}

		isSyncingGroupsWithServer = true;
		new Thread(){
			@Override
			public void run() {
				try {
					EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
					// Success is judged by still being logged in after the blocking call. If the
					// user logged out meanwhile, the flags are cleared and the callback is not
					// called.
					boolean success = isLoggedIn();
					if(success){
						hxModel.setGroupsSynced(true);
						isGroupsSyncedWithServer = true;
						isSyncingGroupsWithServer = false;
						if(callback != null){
							callback.onSuccess();
						}
					}else{
						isGroupsSyncedWithServer = false;
						isSyncingGroupsWithServer = false;
					}
				} catch (HyphenateException e) {
					// On an SDK exception the persisted flag is cleared too, and the SDK error
					// code is passed to the callback.
					hxModel.setGroupsSynced(false);
					isGroupsSyncedWithServer = false;
					isSyncingGroupsWithServer = false;
					if(callback != null){
						callback.onError(e.getErrorCode(), e.toString());
					}
				}

			}
		}.start();
	}

	/**
	 * 异步从服务器获取黑名单
	 */
	public void asyncFetchBlackListFromServer(final EMValueCallBack<List<String>> callback){

		if(isSyncingBlackListWithServer){
			return;
		}

		isSyncingBlackListWithServer = true;

		new Thread(){
			@Override
			public void run(){
				try {
					// The returned user names are handed to the callback only and are not stored
					// here.
					List<String> usernames = EMClient.getInstance().contactManager().getBlackListFromServer();
					boolean success = isLoggedIn();
					if(success){
						hxModel.setBlacklistSynced(true);
						isBlackListSyncedWithServer = true;
						isSyncingBlackListWithServer = false;
						if(callback != null){
							callback.onSuccess(usernames);
						}
					}else{
						isBlackListSyncedWithServer = false;
						isSyncingBlackListWithServer = false;
					}
				} catch (HyphenateException e) {
					hxModel.setBlacklistSynced(false);
					isBlackListSyncedWithServer = false;
					isSyncingBlackListWithServer = false;
					e.printStackTrace();
					if(callback != null){
						callback.onError(e.getErrorCode(), e.toString());
					}
				}
			}
		}.start();
	}

	/**
	 * 异步从服务器拉取联系人列表, 环信 的联系人列表
	 */
	public void asyncFetchContactsFromServer(final EMValueCallBack<List<String>> callback){

		if(isSyncingContactsWithServer){
			return;
		}

		isSyncingContactsWithServer = true;
		new Thread(){
			@Override
			public void run(){
				try {
					// Follows the same flag sequence as the blacklist fetch: the persisted and
					// in-memory synced flags are set only when the session survives the call.
					List<String> usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();

					boolean success = isLoggedIn();
					if(success){
						hxModel.setContactSynced(true);
						isContactsSyncedWithServer = true;
						isSyncingContactsWithServer = false;
						if(callback != null){
							callback.onSuccess(usernames);
						}
					}else{
						isContactsSyncedWithServer = false;
						isSyncingContactsWithServer = false;
					}

				} catch (HyphenateException e) {
					hxModel.setContactSynced(false);
					isContactsSyncedWithServer = false;
					isSyncingContactsWithServer = false;
					e.printStackTrace();
					if(callback != null){
						callback.onError(e.getErrorCode(), e.toString());
					}
				}

			}
		}.start();
	}



	public interface DataSyncListener {
		/**
		 * sync complete
		 * @param success true：data sync successful，false: failed to sync data
		 */
		void onSyncComplete(boolean success);
	}



}
