// Stand-in for the Rong IM SDK: lets the app take over clicks in the conversation list.
package io.rong.imkit.config;

import android.content.Context;
import android.view.View;

import io.rong.imkit.conversationlist.model.BaseUiConversation;

public interface ConversationListBehaviorListener {

    /** True when the app handled the click, so the list does not open the conversation. */
    boolean onConversationClick(Context context, View view, BaseUiConversation conversation);
}
