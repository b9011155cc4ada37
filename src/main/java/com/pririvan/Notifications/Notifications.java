/*
 * Posts, updates and cancels system notifications through NotificationManager. Plain and
 * activity-launching notices share one static id, so each new one replaces the last. The custom
 * progress notice uses the instance's own id and keeps its builder. showCustomProgressNotify must
 * run first; after that, setProcessNotify moves the bar, and setProgressState swaps the bar for a
 * status line and makes the notice dismissible. Both update methods do nothing before the first
 * call. The progress notice's cancel button sends a broadcast carrying the button id and this
 * notice's id.
 */
package com.pririvan.Notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.pririvan.R;
import com.pririvan.app.MyApp;
import com.pririvan.tools.BaseTools;

public class Notifications {

    /**
     * Static, so it is shared by every instance: normal and activity notices from any instance
     * overwrite one another.
     */
    private static int notifyid = 10020;
    public static final String ACTION_BUTTON = "com.pririvan.notifys.intent.action.buttonaclick";
    public static final String INTENT_BUTTONID_TAG = "NotifyButtonId";
    /**
     * Value put into the INTENT_BUTTONID_TAG extra of the cancel-button broadcast.
     */
    public static final int BUTTON_CANCLE_ID = 1001; 

    /** 通知栏显示的ID */
    private int notifyProgressId = 10030;
    /**
     * Set only by showCustomProgressNotify. The progress and status updates rebuild from it and
     * return early while it is null.
     */
    private NotificationCompat.Builder notifyBuilder;
    public int uploadProgress = 0;

    public Notifications() {

    }

    /**
     * Giving each instance its own id lets several progress notices exist side by side.
     */
    public Notifications(int notifyProgressId) {
        this.notifyProgressId = notifyProgressId;
    }

    /**
     * 显示普通通知
     * 
     * @param tickerContent
     * @param icon
     */
    public void showNormalNotify(Context context, String title, String content, String tickerContent, int icon) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Not ongoing, so the user can swipe it away. The content intent from getDefalutIntent
        // wraps an empty Intent.
        builder.setContentTitle(title).setContentText(content).setContentIntent(getDefalutIntent(context, Notification.FLAG_AUTO_CANCEL))
                .setTicker(tickerContent).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE).setSmallIcon(icon);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the shared static id, so a later normal or activity notice replaces this one.
        mNotificationManager.notify(notifyid, builder.build());
    }

    public void showIntentActivityNotify(Context context, Class<?> cls, String title, String content, String tickerContent, int icon) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The default content intent set here is replaced further down by the one that opens cls.
        builder.setContentTitle(title).setContentText(content).setContentIntent(getDefalutIntent(context, Notification.FLAG_AUTO_CANCEL))
                .setTicker(tickerContent).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false)
                .setDefaults(Notification.DEFAULT_SOUND).setSmallIcon(icon);
        Intent resultIntent = new Intent(context, cls);
        // With SINGLE_TOP, an instance of cls already on top of its task receives the intent
        // instead of a new one being started.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means a repeat call for the same cls updates the
        // existing PendingIntent rather than adding another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 点击通知时打开指定的Activity
        builder.setContentIntent(pendingIntent);
        mNotificationManager.notify(notifyid, builder.build());
    }

    /** 显示自定义进度通知 */
    public void showCustomProgressNotify(Context context, String tickerContent, int icon) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_custom_progress);
        remoteViews.setImageViewResource(R.id.custom_progress_icon, icon);
        remoteViews.setTextViewText(R.id.tv_custom_progress_title, tickerContent);
        // The bar starts at 0 of a maximum of 100, so later progress values are out of 100. The
        // status line stays hidden until setProgressState.
        remoteViews.setProgressBar(R.id.custom_progressbar, 100, 0, false);
        remoteViews.setViewVisibility(R.id.custom_progressbar, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.tv_custom_progress_status, View.GONE);
        /** 系统版本号不大于9时不显示按钮 */
        if (BaseTools.getSystemVersion() <= 9) {
            remoteViews.setViewVisibility(R.id.ll_custom_button, View.GONE);
            remoteViews.setViewVisibility(R.id.remove_btn, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.ll_custom_button, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.remove_btn, View.VISIBLE);
        }
        Intent buttonIntent = new Intent(ACTION_BUTTON);
        buttonIntent.putExtra(INTENT_BUTTONID_TAG, BUTTON_CANCLE_ID);
        // The notice's own id travels in the extras, so the notice to remove can be identified
        // from the broadcast alone.
        buttonIntent.putExtra("notifyId", notifyProgressId);
        // The action and request code 1 are the same for every instance, so FLAG_UPDATE_CURRENT
        // overwrites the extras of one shared PendingIntent. With two progress notices shown, both
        // buttons send the id of the one shown last.
        PendingIntent intent_cancle = PendingIntent.getBroadcast(context, 1, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.remove_btn, intent_cancle);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifyBuilder = new NotificationCompat.Builder(context);
        // The large icon is decoded from the same resource as the layout's icon, through the
        // application's resources.
        Bitmap bitmap = BitmapFactory.decodeResource(MyApp.getInstance().getResources(), icon);
        // Ongoing keeps the notice from being swiped away while progress is shown;
        // setProgressState clears this later.
        notifyBuilder.setWhen(System.currentTimeMillis()).setContentIntent(getDefalutIntent(context, 0)).setOngoing(true).setTicker(tickerContent)
                .setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(bitmap);
        notifyBuilder.setContent(remoteViews);
        Notification notification = notifyBuilder.build();
        // Puts the custom layout on the built Notification directly, in addition to passing it
        // through the builder.
        notification.contentView = remoteViews;
        mNotificationManager.notify(notifyProgressId, notification);
    }

    /**
     * 清除通知上传的进度
     * 
     * @param context
     */
    public void clearUploadNotify(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes only this instance's progress notice. clearNotify cancels whatever id it is
        // given.
        mNotificationManager.cancel(notifyProgressId);
    }

    public static void clearNotify(Context context, int notifyId) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(notifyId);
    }

    /**
     * 设置进度条
     * 
     * @param context
     * @param progress
     */
    public void setProcessNotify(Context context, int progress) {
        if (notifyBuilder == null) {
            return;
        }
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the layout from a fresh build of the stored builder, sets the new bar position
        // (for example 45 shows 45 of 100), and reattaches it. Posting under the same id updates
        // the existing notice in place.
        RemoteViews remoteViews = notifyBuilder.build().contentView;
        remoteViews.setProgressBar(R.id.custom_progressbar, 100, progress, false);
        Notification notification = notifyBuilder.build();
        notification.contentView = remoteViews;
        mNotificationManager.notify(notifyProgressId, notification);
    }

    /** 设置进度状态文字 */
    public void setProgressState(Context context, String msgState) {
        if (notifyBuilder == null) {
            return;
        }
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews remoteViews = notifyBuilder.build().contentView;
        // Finishing: the notice becomes dismissible by tap and by swipe.
        notifyBuilder.setAutoCancel(true);
        notifyBuilder.setOngoing(false);
        // Only the layout is changed here. Without a layout, the notice is re-posted with just the
        // new auto-cancel and ongoing settings.
        if (remoteViews != null) {
            // Hides the bar, the cancel button and the title, then shows msgState in their place.
            remoteViews.setViewVisibility(R.id.custom_progressbar, View.GONE);
            remoteViews.setViewVisibility(R.id.remove_btn, View.GONE);
            remoteViews.setViewVisibility(R.id.ll_custom_button, View.GONE);
            remoteViews.setViewVisibility(R.id.tv_custom_progress_title, View.GONE);
            remoteViews.setViewVisibility(R.id.tv_custom_progress_status, View.VISIBLE);
            remoteViews.setTextViewText(R.id.tv_custom_progress_status, msgState);
        }
        Notification notification = notifyBuilder.build();
        notification.contentView = remoteViews;
        mNotificationManager.notify(notifyProgressId, notification);
    }

    private static PendingIntent getDefalutIntent(Context context, int flags) {
        // Request code 1 with an empty Intent. The flags argument goes straight to
        // PendingIntent.getActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, new Intent(), flags);
        return pendingIntent;
    }

    public int getNotifyProgressId() {
        return notifyProgressId;
    }

    /**
     * Changing the id after a progress notice is shown makes later updates post under the new id,
     * which leaves the old notice on screen.
     */
    public void setNotifyProgressId(int notifyProgressId) {
        this.notifyProgressId = notifyProgressId;
    }

}
