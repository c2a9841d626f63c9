/*
 * Extends the chat kit's conversation list so that each row's title comes from the app's own
 * nickname service before the rows are shown. subscribeUi asks the view model for the list and
 * observes its live data. Each emission sends one request per conversation, writes the answer into
 * that conversation's title, and counts down until all requests have replied. showConversations
 * then passes the copied list to the adapter, or sets delayRefresh while the list is scrolling.
 * All requests share one CompositeDisposable that onDestroyView clears, and item clicks open a
 * sub-list or a chat screen, passing the title along.
 */
package com.belrelix.fivestarcoin.mvp.view.chat

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.entity.ChatNickNameResult
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.rong.common.rlog.RLog
import io.rong.imkit.config.ConversationListBehaviorListener
import io.rong.imkit.config.RongConfigCenter
import io.rong.imkit.conversationlist.ConversationListFragment
import io.rong.imkit.conversationlist.model.BaseUiConversation
import io.rong.imkit.conversationlist.model.GatheredConversation
import io.rong.imkit.conversationlist.viewmodel.ConversationListViewModel
import io.rong.imkit.utils.RouteUtils
import io.rong.imkit.widget.adapter.ViewHolder
import java.util.ArrayList
import java.util.TreeMap

class AppConversationListFragment : ConversationListFragment() {
    /**
     * Uses the parent class's simple name, so log lines from this fragment carry the
     * ConversationListFragment tag.
     */
    val TAG: String = ConversationListFragment::class.java.getSimpleName()

    /**
     * clear() disposes the pending subscriptions but leaves the container usable, so requests from
     * a recreated view can still be added.
     */
    private val compositeDisposable = CompositeDisposable()


    override fun subscribeUi() {
        super.subscribeUi()
        // ViewModelProvider(this) scopes the view model to this fragment, so later calls return
        // the same instance while the fragment lives.
        mConversationListViewModel = ViewModelProvider(this).get(
            ConversationListViewModel::class.java
        )
        // Starts loading the list; the results arrive through conversationListLiveData, observed
        // below.
        mConversationListViewModel.getConversationList(false, false, 0)

        // Observing with viewLifecycleOwner stops emissions once the view is destroyed, which
        // matches the disposal in onDestroyView.
        mConversationListViewModel.conversationListLiveData.observe(
            viewLifecycleOwner,
            object : Observer<List<BaseUiConversation>> {
                // Each emission copies the list in its order. One nickname request is sent per
                // conversation, and the rows are shown once every request has answered.
                override fun onChanged(list: List<BaseUiConversation>) {
                    // The copy holds the same conversation objects, so titles written into mCore
                    // below also show up in newList.
                    val newList = ArrayList<BaseUiConversation>(list)
                    // Counts the requests still outstanding. For example, three conversations
                    // start it at 3, each success or error callback takes off one, and the third
                    // reply brings it to 0, which calls showConversations.
                    var pending = list.size
                    list.forEachIndexed() { i, conversation ->
                        val params = TreeMap<String, String?>()
                        val mCore = conversation.mCore
                        // The conversation's targetId is sent as friendId, and the TreeMap keeps
                        // the parameter keys sorted.
                        params.put("friendId", mCore.targetId)
                        // Requests share the fragment's container, cleared when the view is destroyed.
                        compositeDisposable.add(
                            ApiCenter.get().resApi.getChatNickName(
                                UserManager.getUserToken(),
                                params
                            )
                                .compose(RxSchedulers.threadIo())
                                .compose(RxSchedulers.objectTransformer())
                                .compose(RxSchedulers.threadMain())
                                .subscribe(Consumer<ChatNickNameResult> {
                                    // a friend note takes precedence over the nickname
                                    if (StringUtils.isTrimEmpty(it.friendNotes)) {
                                        mCore.conversationTitle = (it.friendNickName)
                                    } else {
                                        mCore.conversationTitle = it.friendNotes
                                    }
                                    // A failed request keeps the kit's title, so every row stays.
                                    if (--pending == 0) showConversations(newList)
                                }, Consumer<Throwable> {
                                    Log.e("aaaaaa", it.message)
                                    if (--pending == 0) showConversations(newList)
                                })
                        )

                    }
                }

            }
        )

    }

    /**
     * Hands the list to the adapter only when the RecyclerView is idle. While it is scrolling, the
     * method sets the parent's delayRefresh flag instead and leaves the adapter alone.
     */
    private fun showConversations(newList: List<BaseUiConversation>) {
        RLog.d(TAG, "conversation list onChanged.")
        if (mNewState == RecyclerView.SCROLL_STATE_IDLE) {
            mAdapter.setDataCollection(newList)
        } else {
            delayRefresh = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super and disposes any nickname requests still in flight, so their callbacks
        // no longer write titles or reach the adapter once the view is gone.
        compositeDisposable.clear()
    }

    override fun onItemClick(view: View?, holder: ViewHolder?, position: Int) {
        // A stale position can fall outside the adapter's data; such clicks are ignored.
        if (position < 0 || position >= mAdapter.data.size) {
            return
        }
        val uiConversation: BaseUiConversation? = mAdapter.getItem(position)
        val listener: ConversationListBehaviorListener? =
            RongConfigCenter.conversationListConfig().getListener()
        // If an app-registered listener returns true, it consumes the click and no routing
        // happens.
        if (listener != null && listener.onConversationClick(
                view?.context,
                view,
                uiConversation
            )
        ) {
            RLog.d(TAG, "ConversationList item click event has been intercepted by App.")
        } else if (uiConversation?.mCore == null) {
            RLog.e(TAG, "invalid conversation.")
        } else if (uiConversation is GatheredConversation) {
            RouteUtils.routeToSubConversationListActivity(
                view?.context, uiConversation.mGatheredType,
                uiConversation.mCore.conversationTitle
            )
        } else {
            // Any other row opens a chat screen with its title under "title", the key ChatActivity
            // reads for its header.
            val bundle: Bundle = Bundle()
            bundle.putString("title", uiConversation.mCore.getConversationTitle())
            RouteUtils.routeToConversationActivity(
                view?.context, uiConversation.getConversationIdentifier(), bundle
            )
        }
    }

}
