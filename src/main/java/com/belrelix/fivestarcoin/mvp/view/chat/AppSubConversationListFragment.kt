/*
 * Replaces the kit's click handling in the sub-conversation list with the same flow as
 * AppConversationListFragment. The code checks bounds first, then lets an app listener consume the
 * click, then routes by row type. Gathered rows open a further sub-list, and any other row opens a
 * chat screen with its title passed under "title".
 */
package com.belrelix.fivestarcoin.mvp.view.chat

import android.os.Bundle
import android.view.View
import io.rong.common.rlog.RLog
import io.rong.imkit.config.ConversationListBehaviorListener
import io.rong.imkit.config.RongConfigCenter
import io.rong.imkit.conversationlist.model.BaseUiConversation
import io.rong.imkit.conversationlist.model.GatheredConversation
import io.rong.imkit.subconversationlist.SubConversationListFragment
import io.rong.imkit.utils.RouteUtils
import io.rong.imkit.widget.adapter.ViewHolder

class AppSubConversationListFragment : SubConversationListFragment() {


    private val TAG: String = SubConversationListFragment::class.java.getSimpleName()
    override fun onItemClick(view: View?, holder: ViewHolder?, position: Int) {
        // A position outside the adapter's data is ignored.
        if (position < 0 || position >= mAdapter.data.size)
            return
        val uiConversation: BaseUiConversation? = mAdapter.getItem(position)

        val listener: ConversationListBehaviorListener? = RongConfigCenter.conversationListConfig().getListener()
        // If the listener returns true, the click ends here.
        if (listener != null && listener.onConversationClick(view?.context, view, uiConversation)) {
            RLog.d(TAG, "ConversationList item click event has been intercepted by App.")
        } else if (uiConversation?.mCore == null) {
            RLog.e(TAG, "invalid conversation.")
        } else if (uiConversation is GatheredConversation) {


            RouteUtils.routeToSubConversationListActivity(
                view?.context, uiConversation.mGatheredType,
                uiConversation.mCore.getConversationTitle()
            )
        } else {
            // The title goes under "title", the key the chat screen reads for its header.
            val bundle = Bundle().apply {
                putString("title", uiConversation.mCore.getConversationTitle())
            }
            RouteUtils.routeToConversationActivity(
                view?.context, uiConversation.getConversationIdentifier(), bundle
            )
        }
    }

}
