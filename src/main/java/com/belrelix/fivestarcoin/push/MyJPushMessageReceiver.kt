/*
 * Handles JPush notification callbacks by parsing each notification's JSON extras into
 * NotifyMessageExtra and branching on its txt field. When a "friend" notification arrives, it
 * increments the pending new-friend count held in RYManager.NewFriendLiveData. When a notification
 * is opened, "friend" and "order" open the new-friend or shop-order screen if the app is in the
 * foreground. Otherwise they fall back to the SDK's default open handling. Both callbacks log txt
 * at error level.
 */
package com.belrelix.fivestarcoin.push

import android.content.Context
import android.content.Intent

import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.google.gson.Gson
import com.belrelix.fivestarcoin.ActivityManager
import com.belrelix.fivestarcoin.RYManager
import com.belrelix.fivestarcoin.mvp.view.chat.NewFriendActivity
import com.belrelix.fivestarcoin.mvp.view.shop.ShopOrderActivity

import timber.log.Timber

class MyJPushMessageReceiver : JPushMessageReceiver() {

    override fun onNotifyMessageArrived(context: Context, notificationMessage: NotificationMessage) {
        // Gson returns null for null extras, so extra and the txt lookup are null-safe.
        val extra: NotifyMessageExtra? = Gson().fromJson(notificationMessage.notificationExtras, NotifyMessageExtra::class.java)
        when (extra?.txt) {
            "friend" -> {
                // A null value means no count yet, so 1 is posted; a value of 3 posts 4. postValue
                // applies the change on the main thread later, not synchronously.
                val value = RYManager.NewFriendLiveData.get().value
                if (value != null) {
                    val i = value + 1
                    RYManager.NewFriendLiveData.get().postValue(i)
                } else
                    RYManager.NewFriendLiveData.get().postValue(1)
            }
        }
        Timber.e("onNotifyMessageArrived===========${extra?.txt}")
    }

    override fun onNotifyMessageOpened(context: Context, notificationMessage: NotificationMessage) {
        val extra: NotifyMessageExtra? = Gson().fromJson(notificationMessage.notificationExtras, NotifyMessageExtra::class.java)
        // Any other txt, or a null extra, calls no activity and no super, so the open is only
        // logged.
        when (extra?.txt) {
            "friend" -> {
                if (ActivityManager.isAppOnForeground())
                    // The receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
                    // needed to start one from it.
                    context.startActivity(Intent(context, NewFriendActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                else
                    super.onNotifyMessageOpened(context, notificationMessage)
            }
            "order" -> {
                if (ActivityManager.isAppOnForeground())
                    context.startActivity(Intent(context, ShopOrderActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                else
                    super.onNotifyMessageOpened(context, notificationMessage)
            }

        }
        Timber.e("onNotifyMessageOpened===========${extra?.txt}")
    }
}
