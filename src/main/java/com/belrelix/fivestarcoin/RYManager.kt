package com.belrelix.fivestarcoin

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.belrelix.fivestarcoin.mvp.entity.IMFriend
import com.belrelix.fivestarcoin.mvp.view.chat.ChatActivity
import com.belrelix.fivestarcoin.mvp.view.chat.MyFilePlugin
import com.belrelix.fivestarcoin.mvp.view.chat.MyImagePlugin
import com.belrelix.fivestarcoin.mvp.view.chat.TransferPlugin
import com.belrelix.fivestarcoin.mvp.view.message.GoodsMessage
import com.belrelix.fivestarcoin.mvp.view.message.GoodsMessageProvider
import com.belrelix.fivestarcoin.mvp.view.message.OrderMessage
import com.belrelix.fivestarcoin.mvp.view.message.OrderMessageProvider
import com.belrelix.fivestarcoin.mvp.view.message.TransferMessage
import com.belrelix.fivestarcoin.mvp.view.message.TransferMessageProvider
import com.belrelix.fivestarcoin.mvp.view.chat.SubConversationActivity
import com.belrelix.fivestarcoin.utils.PreferencesUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.rong.imkit.RongIM
import io.rong.imkit.config.RongConfigCenter
import io.rong.imkit.conversation.extension.DefaultExtensionConfig
import io.rong.imkit.conversation.extension.RongExtensionManager
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.UserInfo
import timber.log.Timber

/**
 * The app's side of the Rong IM session: connecting with the user's Rong token, the local cache
 * of user names and avatars, and the transfer messages waiting for a refresh.
 */
object RYManager {

    /**
     * Ids of transfer messages whose state changed here, so their bubbles are redrawn.
     */
    val rearRefreshIdList = ArrayList<Int>()

    fun ryInit(token: String?) {
        // The IM kit opens the app's own conversation screens.
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, ChatActivity::class.java)
        RouteUtils.registerActivity(RouteUtils.RongActivityType.SubConversationListActivity, SubConversationActivity::class.java)
        // The app's message types, the providers that draw them and the plugins of the input bar.
        RongIMClient.registerMessageType(listOf(TransferMessage::class.java, GoodsMessage::class.java, OrderMessage::class.java))
        RongConfigCenter.conversationConfig().addMessageProvider(TransferMessageProvider())
        RongConfigCenter.conversationConfig().addMessageProvider(GoodsMessageProvider())
        RongConfigCenter.conversationConfig().addMessageProvider(OrderMessageProvider())
        RongExtensionManager.getInstance().setExtensionConfig(object : DefaultExtensionConfig() {
            override fun getPluginModules(conversationType: Conversation.ConversationType?): List<IPluginModule> =
                listOf(MyImagePlugin(), MyFilePlugin(), TransferPlugin())
        })
        if (token.isNullOrEmpty()) return
        RongIM.connect(token, object : RongIMClient.ConnectCallback() {
            override fun onSuccess(userId: String?) {
                Timber.i("Rong IM connected as $userId")
            }

            override fun onError(errorCode: RongIMClient.ConnectionErrorCode?) {
                Timber.e("Rong IM connect failed: $errorCode")
            }

            override fun onDatabaseOpened(code: RongIMClient.DatabaseOpenStatus?) {
            }
        })
    }

    fun ryLogout() {
        RongIM.getInstance().logout()
    }

    /**
     * Puts the friend's name and avatar in the IM user cache, so conversations show them.
     */
    fun saveToLocal(friend: IMFriend) {
        val id = friend.id
        if (id.isNullOrEmpty()) return
        val avatar = if (friend.avatar.isNullOrEmpty()) null else Uri.parse(friend.avatar)
        RongIM.getInstance().refreshUserInfoCache(UserInfo(id, friend.nickName, avatar))
    }

    fun deleteConversation(targetId: String?) {
        if (targetId.isNullOrEmpty()) return
        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, targetId, null)
    }

    /**
     * Transfer time to local message id of the transfers sent, kept in the preferences.
     */
    fun getPreRefreshMessageMap(): HashMap<String, String> {
        val json = PreferencesUtil.getString(MyApplication.instance(), PreferencesKey.IM_MESSAGE_PRE_REFRESH)
        if (json.isNullOrEmpty()) return HashMap()
        return Gson().fromJson(json, object : TypeToken<HashMap<String, String>>() {}.type)
    }

    fun setPreRefreshMessageMap(map: HashMap<String, String>) {
        PreferencesUtil.putString(MyApplication.instance(), PreferencesKey.IM_MESSAGE_PRE_REFRESH, Gson().toJson(map))
    }

    /**
     * The count of new friend requests, shown as a badge.
     */
    class NewFriendLiveData private constructor() : MutableLiveData<Int>() {
        companion object {
            private var sInstance: NewFriendLiveData? = null

            fun get(): NewFriendLiveData {
                if (sInstance == null) {
                    sInstance = NewFriendLiveData()
                }
                return sInstance!!
            }
        }

        fun clearValue() {
            value = null
        }
    }
}
