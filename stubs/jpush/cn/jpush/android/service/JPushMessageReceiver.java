// Stand-in for the JPush SDK: the base of the app's push receiver. The push service (here: whoever sends
// the broadcast, a test or a tool) hands it a notification as ACTION_NOTIFICATION_RECEIVED; it shows the
// notification, whose tap comes back as ACTION_NOTIFICATION_OPENED, and calls the app's callbacks.
package cn.jpush.android.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** The NotificationMessage (Serializable) the broadcast carries. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.NOTIFICATION_MESSAGE";

    @Override
    public final void onReceive(Context context, Intent intent) {
        NotificationMessage message = (NotificationMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message == null) return;
        if (ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            show(context, message);
            onNotifyMessageArrived(context, message);
        } else if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            onNotifyMessageOpened(context, message);
        }
    }

    /** Posts the notification; tapping it sends the message back to this receiver as opened. */
    private void show(Context context, NotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("jpush", "JPush", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent opened = new Intent(ACTION_NOTIFICATION_OPENED).setClass(context, getClass()).putExtra(EXTRA_MESSAGE, message);
        PendingIntent tap = PendingIntent.getBroadcast(context, message.notificationId, opened,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        manager.notify(message.notificationId, new NotificationCompat.Builder(context, "jpush")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(message.notificationTitle)
                .setContentText(message.notificationContent)
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    /** Opening a notification the app does not handle itself brings the app up at its launcher screen. */
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
