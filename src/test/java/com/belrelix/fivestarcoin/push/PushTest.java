/*
 * Feeds pushes to the app's JPush receiver as a notification-received broadcast and reads the
 * notification back from Robolectric's NotificationManager shadow by its id. The friend test signs
 * in, checks the title and expects the new-friend count to be one higher than before. It then
 * sends the notification's content intent and reads which activity started; the order test does
 * the same without signing in. Extras with txt friend and type 1 lead to NewFriendActivity, and
 * txt order with type 2 lead to ShopOrderActivity.
 */
package com.belrelix.fivestarcoin.push;

import static com.belrelix.fivestarcoin.AppDriver.idle;
import static com.belrelix.fivestarcoin.AppDriver.signIn;
import static com.belrelix.fivestarcoin.AppDriver.startApp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belrelix.fivestarcoin.AppTest;
import com.belrelix.fivestarcoin.RYManager;
import com.belrelix.fivestarcoin.mvp.view.chat.NewFriendActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.ShopOrderActivity;

import com.belrelix.fivestarcoin.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/** Push messages: the receiver shows the notification, counts new friends on the message tab, and opens the screen a tapped one names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

    /** A push as the push service hands it to the app's receiver; the notification it shows. */
    private static Notification push(int id, String title, String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationId = id;
        message.notificationTitle = title;
        message.notificationContent = title;
        message.notificationExtras = extras;
        Context app = RuntimeEnvironment.getApplication();
        // setClass makes the broadcast explicit, so it goes straight to MyJPushMessageReceiver
        // with the message under the SDK's EXTRA_MESSAGE key.
        app.sendBroadcast(new Intent(JPushMessageReceiver.ACTION_NOTIFICATION_RECEIVED)
                .setClass(app, MyJPushMessageReceiver.class).putExtra(JPushMessageReceiver.EXTRA_MESSAGE, message));
        idle();
        // The notification is looked up by the id set on the message, and each test uses its own
        // id, 7 and 8.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** The new-friend count the message tab's badge shows. */
    private static int newFriends() {
        Integer count = RYManager.NewFriendLiveData.Companion.get().getValue();
        // A null value, seen before any count has been set, reads as zero.
        return count == null ? 0 : count;
    }

    @Test
    public void aFriendPushIsCountedOnTheMessageTabAndTappedOpensNewFriends() throws Exception {
        Activity main = startApp();
        signIn(main, "13800000001", "pass1234");
        // Because the check is relative to this value, it holds whatever count sign-in leaves
        // behind.
        int before = newFriends();
        Notification notice = push(7, "新的好友申请", "{\"txt\":\"friend\",\"type\":\"1\"}");
        assertEquals("新的好友申请", shadowOf(notice).getContentTitle().toString());
        assertEquals(before + 1, newFriends());
        // Sending the content PendingIntent is the tap; the started activity is then taken from
        // the application shadow's queue.
        notice.contentIntent.send();
        idle();
        assertEquals(NewFriendActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOrderPushTappedOpensTheOrders() throws Exception {
        startApp();
        push(8, "订单已发货", "{\"txt\":\"order\",\"type\":\"2\"}").contentIntent.send();
        idle();
        assertEquals(ShopOrderActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
